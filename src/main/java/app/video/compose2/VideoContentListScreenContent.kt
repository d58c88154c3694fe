/*
 * Binds the view model's display list LiveData to the VideoContentList composable, along with the
 * flow that drives data loading.
 */
package app.video.compose2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.ui.video.VideoContentList

@Composable
fun VideoContentListScreenContent(
    viewModel: IVideoContentListViewModel,
    flow: Flow<VideoContentListFragment.Companion.LoadListMeta?>
) {
    // Holds an empty list until the LiveData delivers a value, then recomposes on each update.
    val newdisplayList = viewModel.displayList.observeAsState(listOf())

    VideoContentList(
        displayItems = newdisplayList,
        doLoadData = flow,
        modifier = Modifier.semantics(mergeDescendants = false) {}
    )
}
