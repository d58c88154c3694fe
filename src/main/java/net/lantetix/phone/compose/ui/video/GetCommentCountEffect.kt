/*
 * Loads the comment count for one content item through a CommentCountLoader built from focus,
 * board state, view model, id and index.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.video.compose2.CommentCountLoader
import net.lantetix.phone.compose.state.CommentBoardState

@Composable
fun GetCommentCountEffect(
    contentId: Long,
    index: Int,
    commentBoardState: CommentBoardState,
    isFocused: State<Boolean>
) {
    val contentListViewModel = LocalVideoContentListViewModel.current

    val commentCountLoader = remember(isFocused, commentBoardState, contentListViewModel, contentId, index) {
        CommentCountLoader(isFocused, commentBoardState, contentListViewModel, contentId, index)
    }
    // Runs load at first composition and again each time the focus value flips.
    LaunchedEffect(isFocused.value) { commentCountLoader.load() }
}
