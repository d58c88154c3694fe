/*
 * Requests a comment count for one content id and count type from the view model and passes each
 * emitted result to a CommentCountCollector, but only when the loading flag is set.
 */
package app.video.compose2

import androidx.compose.runtime.State
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel
import net.lantetix.phone.compose.state.CommentBoardState

class CommentCountLoader(
        private val loadingState: State<Boolean>,
        private val commentBoardState: CommentBoardState,
        private val viewModel: IVideoContentListViewModel,
        private val contentId: Long,
        private val countType: Int
) {
    suspend fun load() {
        // Nothing is reset or requested while the loading flag reads false.
        if (!loadingState.value)
            return

        commentBoardState.commentCountState.value = CommentBoardState.CountState.Initial
        viewModel.requestCommentCount(contentId, countType)
                .collect(CommentCountCollector(loadingState, commentBoardState))
    }
}
