/*
 * Draws a full-size comment button whose clicks are debounced and passed to a NewsOpenCallback.
 * That callback is built from the comment board state, the state holder and the GA4 helper. The
 * callback is remembered, so it is rebuilt only when one of those three values changes, not on
 * every recomposition.
 */
package app.video.compose2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.background.tasks.NewsOpenCallback
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.ui.clickableWithDebounce
import net.lantetix.phone.compose.ui.video.CommentButtonP
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper

internal class BottomBarContent(
    private val commentBoardState: CommentBoardState,
    private val stateHolder: State<Any?>,
    private val ga4Helper: Ga4VideoContentListHelper
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier
            .fillMaxSize()
        // All three constructor values are the remember keys. The same callback instance therefore
        // reaches clickableWithDebounce across recompositions, so the click modifier is not handed
        // a new lambda each time.
        val onClick = remember(commentBoardState, stateHolder, ga4Helper) {
            NewsOpenCallback(7, commentBoardState, stateHolder, ga4Helper)
        }
        CommentButtonP(
            modifier = modifier
                .clickableWithDebounce(onClick = onClick)
        )
    }
}
