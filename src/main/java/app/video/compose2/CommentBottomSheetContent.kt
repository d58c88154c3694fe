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
import app.common.OnClickVideoCommentWithBoardAction
import app.video.compose1.ControlsVisibilityFlowSource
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
  onAction: OnClickVideoCommentAction
) {
  val boardStateValue = boardState.boardStateP.value
  // Nothing below composes unless the board is expanded, so the remembered reply state starts
  // again at Close after each re-expansion.
  if (boardStateValue !is CommentBoardState.BoardState.Expanded) return

  val msgTextFieldState = remember {
    // The cast widens the state's type so it can later hold Open as well as Close.
    mutableStateOf(ShowMsgTextFieldState.Close as ShowMsgTextFieldState)
  }
  val controlsVisibilityFlow = remember { ControlsVisibilityFlowSource(msgTextFieldState, 1) }
  ShowCommentMsgTextFieldEffect(msgTextFieldState)

  // 背景遮罩，點擊可關閉評論區
  val closeAction = remember(boardState) { CommentBoardCollapseAction(boardState, 0) }
  Box(
    modifier = Modifier
      .fillMaxSize()
      .clickableWithoutRipple(closeAction),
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
    val commentActionCallback = remember(boardState, onAction) {
      OnClickVideoCommentWithBoardAction(
        14,
        boardState,
        msgTextFieldState,
        onAction
      )
    }
    val onCollapse = remember(boardState) { CommentBoardCollapseAction(boardState, 1) }
    VideoCommentSheet(
      boardStateValue = boardStateValue,
      state = boardState,
      allowShowGif = false,
      modifier = commentBoardModifier,
      onAction = commentActionCallback,
      onCollapse = onCollapse
    )

    // Comment回覆窗口
    val replyState = msgTextFieldState.value
    // The text field exists only while the reply state is Open. Its bottom padding is the keyboard
    // height converted from px to dp, which keeps the field above the keyboard.
    if (replyState is ShowMsgTextFieldState.Open) {
      // 回覆窗口、鍵盤高度搭配
      val commentTextFieldModifier = Modifier.padding(
        bottom = boardState.keyboardState.value.keyboardHeight.pxToDp()
      )
      val onActionDialogVisible = remember { ControlsVisibilityCallback(controlsVisibilityFlow, 2) }
      val onText = remember(onAction) {
        TextInputActionCallback(
          onAction,
          controlsVisibilityFlow,
          0
        )
      }
      CommentTextField(
        state = boardState,
        modifier = commentTextFieldModifier,
        delayShowKeyboard = replyState.delayShowKeyboard,
        onActionDialogVisible = onActionDialogVisible,
        onText = onText
      )
    }
  }
}
