/*
 * Builds the list of checked programs from the edited rows and sends it to the server through the
 * bookmark repository. It then stores the same list in the view model each time the sync flow
 * emits. Failures go to FollowingProgramErrorLogger, and setProgramList runs only for values the
 * flow actually emits.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.widget.recyclerview.row.ProgramListItemRow

internal class FollowingProgramSyncTask(
    private val items: List<*>,
    private val viewModel: FollowingProgramListViewModel
) {
    suspend fun sync() {
        val programList = items.mapIndexedNotNull { index, item ->
            val programItem = item as ProgramListItemRow
            if (programItem.isChecked) {
                FollowingProgramInfoBean(
                    favoriteId = programItem.favoriteId,
                    programId = programItem.id,
                    position = (index + 1).toLong(),
                    name = programItem.title,
                    description = programItem.description,
                    img = programItem.imageUrl
                )
            } else {
                null
            }
        }
        // Once synced, the list shows the checked programs in their new order.
        with(viewModel) { (viewModel.bookmarkRepository.syncProgramWithServerFlow(programList)).setupForLoading() }
            .catch { FollowingProgramErrorLogger(viewModel).log(it) }
            .collect { viewModel.setProgramList(programList) }
    }
}
