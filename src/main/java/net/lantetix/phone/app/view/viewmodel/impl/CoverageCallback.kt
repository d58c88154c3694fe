/*
 * Callback whose kind picks the action: kind 0 only logs a failed coverage refresh, kind 1 stores
 * the value as the coverage news list, and any other kind publishes the value as list data and
 * then sets loading to READY.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.common.adapterdata.AdapterData

internal class CoverageCallback(
    private val viewModel: CoverageViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.log.w("[refresh] Get coverage fail")
            }
            1 -> viewModel.run {
                // A null value throws here, unlike the else branch, which accepts a null list.
                @Suppress("UNCHECKED_CAST")
                coverage.news = value as List<NewsItemBean>
            }
            else -> viewModel.run {
                @Suppress("UNCHECKED_CAST")
                list.value = value as List<AdapterData>?
                loadingState.value = ILoadingStateViewModel.READY
            }
        }
    }
}
