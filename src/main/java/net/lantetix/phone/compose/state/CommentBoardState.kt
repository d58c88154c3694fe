/*
 * Holds a comment board's UI state: separate expand states for portrait and landscape, the draft
 * text, a lock flag and the comment-count status. Callers open a board with expand, which stores
 * the target and the keyboard choice, and close it with collapse. Readers observe the read-only
 * boardStateP and boardStateL. The derived getters read these Compose states and the passed-in
 * reply target, so composables that read them recompose when any of those inputs change.
 */
package net.lantetix.phone.compose.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.CommentTargetBean
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.helper.KeyboardHeightProvider
import org.koin.core.component.KoinComponent

@Stable
class CommentBoardState(
    val keyboardState: State<KeyboardHeightProvider.KeyboardState>,
    val isLoginState: State<Boolean>,
    val replyTargetState: State<ReplyTarget?>
) : KoinComponent {

    /**
     * Kept private so the boards change only through expand and collapse, while the State
     * properties below expose them read-only.
     */
    private val portraitBoardState: MutableState<BoardState> = mutableStateOf(BoardState.Collapsed)
    private val landscapeBoardState: MutableState<BoardState> = mutableStateOf(BoardState.Collapsed)

    val boardStateP: State<BoardState> = portraitBoardState
    val boardStateL: State<BoardState> = landscapeBoardState

    val commentCountState: MutableState<CountState> = mutableStateOf(CountState.Initial)
    val commentText: MutableState<String> = mutableStateOf("")
    val lockState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * True if either orientation is open, e.g. portrait Collapsed with landscape Expanded gives
     * true.
     */
    val isExpanded: Boolean
        get() = portraitBoardState.value.isExpanded || landscapeBoardState.value.isExpanded

    fun isExpanded(isLandscape: Boolean): Boolean =
        if (isLandscape) landscapeBoardState.value.isExpanded
        else portraitBoardState.value.isExpanded

    fun collapse(isLandscape: Boolean) {
        if (isLandscape) {
            landscapeBoardState.value = BoardState.Collapsed
        } else {
            portraitBoardState.value = BoardState.Collapsed
        }
    }

    fun expand(
        isLandscape: Boolean,
        commentTarget: CommentTargetBean,
        autoShowKeyboard: Boolean = false
    ) {
        val boardState = BoardState.Expanded(
            commentTarget = commentTarget,
            autoShowKeyboard = autoShowKeyboard
        )
        if (isLandscape) {
            landscapeBoardState.value = boardState
        } else {
            portraitBoardState.value = boardState
        }
    }

    val buttonHintStringRes: Int
        get() {
            // Either draft text or a pending reply target selects the not-send hint. Only an empty
            // draft with no reply target shows the plain enter hint.
            return if (commentText.value.isNotEmpty() || replyTargetState.value != null) {
                R.string.message_input_not_send_hint
            } else R.string.enter_comment_view_enter_hint
        }

    /**
     * Only a Result count marks comments as supported; Initial and Disable both give false.
     */
    val isCommentSupported: Boolean
        get() = when (commentCountState.value) {
            is CountState.Result -> true
            else -> false
        }

    fun resetCommentText() {
        commentText.value = ""
    }

    sealed class BoardState(val isExpanded: Boolean) {
        data object Collapsed : BoardState(false)
        data class Expanded(
            val commentTarget: CommentTargetBean,
            val autoShowKeyboard: Boolean
        ) : BoardState(true)
    }

    /**
     * Initial and a Result built without a count both carry -100, so check the subtype rather than
     * the count to tell them apart.
     */
    sealed class CountState(open val count: Int) {
        data object Initial : CountState(-100)
        data class Result(override val count: Int = -100) : CountState(count)
        data class Disable(override val count: Int) : CountState(count)
    }
}

@Composable
fun rememberCommentBoardState(
    keyboardState: State<KeyboardHeightProvider.KeyboardState>,
    isLoginState: State<Boolean>,
    replyTargetState: State<ReplyTarget?>
): CommentBoardState {
    // remember has no keys, so the first instance is kept and State objects passed on later
    // recompositions are ignored.
    return remember { CommentBoardState(keyboardState, isLoginState, replyTargetState) }
}
