package net.lantetix.phone.app.view.viewmodel.impl

import collectors.WidgetUpdateCollector
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

internal class FollowingProgramSyncTask(
    private val items: List<*>,
    private val viewModel: FollowingProgramListViewModel
) {
    suspend fun sync() {
        // Any item that is not a ProgramListItemRow throws ClassCastException here.
        val programList = items.mapIndexedNotNull { index, item ->
            val programItem = item as ProgramListItemRow
            if (programItem.isChecked) {
                // sortId comes from the position in the full list, so gaps are possible. With A
                // checked, B unchecked and C checked, the sortIds are 1 and 3.
                FollowingProgramInfoBean(
                    newsId = programItem.favoriteId,
                    boNewsId = programItem.id,
                    sortId = index + 1,
                    title = programItem.title,
                    desc = programItem.description,
                    imageUrl = programItem.imageUrl
                )
            } else {
                null
            }
        }
        // The collector gets both the full items and the filtered programList.
        with(viewModel) { (viewModel.bookmarkRepository.syncProgramWithServerFlow(programList)).setupForLoading() }
            .catch { FollowingProgramErrorLogger(viewModel).log(it) }
            .collect(WidgetUpdateCollector(2, viewModel, items, programList))
    }
}
