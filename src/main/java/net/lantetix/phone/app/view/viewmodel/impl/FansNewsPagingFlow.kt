/*
 * Builds the paged news flow for a paging-list entry. It first records the focus position, then
 * requests the list by the entry's type, sub-menu and list ids, cached in the view model's scope.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean

@Suppress("ClassName")
internal fun FansNewsPagingFlow(
    viewModel: FansNewsPagerViewModel?,
    position: Int
) = run {
    viewModel!!.defaultFocusPosition.value = position
    // Each cast throws unless `entryArgs` is a `PagingList`.
    viewModel.newsRepository.requestList(
        (viewModel.entryArgs as FansNewsPagerEntryBean.PagingList).chsType,
        (viewModel.entryArgs as FansNewsPagerEntryBean.PagingList).subMenuId,
        (viewModel.entryArgs as FansNewsPagerEntryBean.PagingList).listId
    ).cachedIn(viewModel.viewModelScope)
}
