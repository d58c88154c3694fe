/*
 * Draws the expanded comment board as a bottom sheet over a full-screen backdrop, plus a reply
 * text field that sits above the keyboard. Nothing is drawn unless the board state is Expanded. A
 * remembered local state tracks whether the reply field is open: the sheet's ShowMsgTextField
 * event opens it, and tapping the field or submitting text closes it. Taps on the backdrop and the
 * sheet's close control both collapse the board through CommentBoardCollapseAction, with 0 and 1
 * respectively, and submitted text goes to onAction as SendMessage.
 */
package app.video.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.ShowMsgTextFieldState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.pxToDp
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.compose.ui.unclickable
import net.lantetix.phone.compose.ui.video.CommentTextField
import net.lantetix.phone.compose.ui.video.ShowCommentMsgTextFieldEffect
import net.lantetix.phone.compose.ui.video.VideoCommentSheet

@Composable
internal fun ColumnScope.CommentBottomSheetContent(
  boardState: CommentBoardState,
  onAction: (VideoOverlayClickEvent) -> Unit
) {
  val boardStateValue = boardState.boardStateP.value
  // Reading the value subscribes this composable to board changes; while not Expanded, the early
  // return leaves the state below out of composition, so the reply field starts closed each time
  // the board expands again.
  if (boardStateValue !is CommentBoardState.BoardState.Expanded) return

  // The cast widens the state type to ShowMsgTextFieldState so an Open value can be assigned
  // later; without it the state would be typed to Close only.
  val msgTextFieldState = remember {
    mutableStateOf(ShowMsgTextFieldState.Close as ShowMsgTextFieldState)
  }
  ShowCommentMsgTextFieldEffect(msgTextFieldState)

  // 背景遮罩，點擊可關閉評論區
  val closeAction = remember(boardState) { CommentBoardCollapseAction(boardState, 0) }
  Box(
    modifier = Modifier
      .fillMaxSize()
      .clickableWithoutRipple { closeAction.invoke() },
    contentAlignment = Alignment.BottomCenter
  ) {
    // 評論區
    val commentBoardModifier = Modifier
      .fillMaxWidth()
      .fillMaxHeight(.8f)
      .clip(
        RoundedCornerShape(
          topStart = CommonMargin.m1,
          topEnd = CommonMargin.m1
        )
      )
      .let { if (msgTextFieldState.value !is ShowMsgTextFieldState.Open) it.unclickable() else it }
    // Rebuilt when the board or onAction changes, so the callback never holds a stale handler.
    // The text-field request opens the reply window here; every other event goes to onAction.
    val commentActionCallback: (VideoOverlayClickEvent) -> Unit = remember(boardState, onAction) {
      { event ->
        if (event is VideoOverlayClickEvent.ShowMsgTextField) {
          msgTextFieldState.value = ShowMsgTextFieldState.Open()
        } else {
          onAction(event)
        }
      }
    }
    // The sheet's own close control uses 1, while the backdrop tap above uses 0.
    val onCollapse = remember(boardState) { CommentBoardCollapseAction(boardState, 1) }
    VideoCommentSheet(
      expandedBoardState = boardStateValue,
      commentBoardState = boardState,
      enabled = true,
      modifier = commentBoardModifier,
      onAction = commentActionCallback,
      onClose = { onCollapse.invoke() }
    )

    // Comment回覆窗口
    val replyState = msgTextFieldState.value
    // The field is composed only while Open; its bottom padding converts the keyboard height from
    // pixels to dp so it sits above the keyboard.
    if (replyState is ShowMsgTextFieldState.Open) {
      // 回覆窗口、鍵盤高度搭配
      val commentTextFieldModifier = Modifier.padding(
        bottom = boardState.keyboardState.value.keyboardHeight.pxToDp()
      )
      // Both handlers close the field first; submitting then forwards the text to onAction as
      // SendMessage.
      CommentTextField(
        commentBoardState = boardState,
        modifier = commentTextFieldModifier,
        enabled = true,
        onClick = { msgTextFieldState.value = ShowMsgTextFieldState.Close },
        onTextChange = { text ->
          msgTextFieldState.value = ShowMsgTextFieldState.Close
          onAction(VideoOverlayClickEvent.SendMessage(text))
        }
      )
    }
  }
}
