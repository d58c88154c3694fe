/*
 * Builds the video comment UI in Compose. CommentBottomSheetP places background content under a
 * BottomSheetScaffold whose sheet has zero peek height, and CommentBottomSheetEffectP opens or
 * closes that sheet from the board state's expanded flag. VideoCommentSheet stacks a header, the
 * comment list and, when the view model's isEnterCommentShown LiveData is true, a divider and
 * footer. CommentTextField stacks a tappable scrim, an optional reply-target row and the message
 * input. ShowCommentMsgTextFieldEffect listens to focusEnterComment for as long as it stays in
 * composition. Several of these casts LocalVideoContentListViewModel.current to
 * ICommentFrameViewModel, so the provided view model must implement that interface.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import app.video.compose2.CommentBottomSheetContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.state.ReplyTarget
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.state.ShowMsgTextFieldState
import net.lantetix.phone.compose.theme.CommonDimens
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.CommonTextXS
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.unclickable
import net.lantetix.phone.compose.ui.message.MsgTextFieldContainer
import org.koin.compose.koinInject

@Composable
fun CommentBottomSheetP(
    commentBoardState: CommentBoardState,
    modifier: Modifier = Modifier,
    onAction: (VideoOverlayClickEvent) -> Unit = {},
    backgroundContent: @Composable () -> Unit
) {
    // The sheet starts Collapsed, and with a peek height of 0.dp it stays hidden until expanded.
    // confirmStateChange returns true, so every requested state change is accepted.
    val bottomSheetState = rememberBottomSheetState(
        BottomSheetValue.Collapsed,
        confirmStateChange = { true }
    )
    // Passing the same remembered sheet state into the scaffold state means the effect below
    // animates the very sheet the scaffold draws.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState)

    BottomSheetScaffold(
        sheetContent = { CommentBottomSheetContent(commentBoardState, onAction) },
        modifier = modifier,
        scaffoldState = scaffoldState,
        // The sheet is driven only by the board state, not by drag gestures
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp,
        sheetElevation = 0.dp,
        sheetBackgroundColor = colorResource(android.R.color.transparent),
        backgroundColor = Color.Black,
        content = { backgroundContent() }
    )

    // The effect is keyed on the Boolean returned here, so it only reacts when that result changes
    // between recompositions.
    CommentBottomSheetEffectP(
        commentBoardState.isExpanded(false),
        scaffoldState.bottomSheetState
    )
}

@Composable
fun CommentBottomSheetEffectP(expanded: Boolean, bottomSheetState: BottomSheetState) {
    val coroutineScope = rememberCoroutineScope()

    // Expands or collapses the sheet whenever the expanded flag changes
    LaunchedEffect(expanded) {
        // expand() and collapse() are suspend functions that run the sheet animation, so they need
        // a coroutine. This one runs in the scope remembered for this composable.
        coroutineScope.launch {
            if (expanded) bottomSheetState.expand() else bottomSheetState.collapse()
        }
    }
}

@Composable
fun VideoCommentSheet(
    expandedBoardState: CommentBoardState.BoardState.Expanded,
    commentBoardState: CommentBoardState,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onAction: (VideoOverlayClickEvent) -> Unit = {},
    onClose: () -> Unit = {}
) {
    // The cast throws ClassCastException if the provided view model does not implement
    // ICommentFrameViewModel.
    val model = LocalVideoContentListViewModel.current as ICommentFrameViewModel
    // Until the LiveData emits, showInput reads false, so the divider and footer start out hidden.
    val showInput by model.isEnterCommentShown.observeAsState(false)

    Column(
        modifier =
            modifier
                .background(colorResource(R.color.common_wh))
                .testTag("CommentSheet"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VideoInfoSheetHeader(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.main_ic_comment_overlay,
            title = R.string.action_comment,
            onClick = onClose
        )
        // weight(1f) gives the list all height left between the header and the optional footer, so
        // the footer stays pinned at the bottom.
        CommentList(
            commentTarget = expandedBoardState.commentTarget,
            videoId = commentBoardState.commentCountState.value.count,
            commentsOpen = enabled,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f),
            replyEnabled = expandedBoardState.autoShowKeyboard
        )
        // The divider and footer appear and disappear together, following the observed flag.
        if (showInput) {
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(CommonDimens.dividerWidth)
                        .background(colorResource(R.color.common_brand_opt20))
            )
            VideoCommentFooter(
                commentBoardState,
                modifier = Modifier.fillMaxWidth(),
                onClickEvent = onAction
            )
        }
    }
}

@Composable
fun ReplyTargetRow(
    target: ReplyTarget,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit = {}
) {
    Row(
        modifier =
            modifier
                .background(colorResource(R.color.product_comment_reply_bg))
                .padding(
                    start = Dimens.ReplyTargetRow.paddingStart,
                    top = CommonMargin.m1,
                    end = Dimens.ReplyTargetRow.paddingEnd,
                    bottom = CommonMargin.m1
                ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f, fill = false) lets a long reply name shrink and cut off at one line, yet it
        // takes no more room than it needs. The cancel label after the spacer therefore stays
        // visible.
        CommonTextXS(
            text = stringResource(R.string.enter_comment_view_reply, target.name),
            modifier =
                Modifier
                    .weight(1f, fill = false),
            color = colorResource(R.color.product_comment_reply_target_text),
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(CommonMargin.m2))
        CommonTextXS(
            text = stringResource(R.string.dlg_btn_cancel),
            modifier = Modifier.clickableWithUnboundedRipple(onClick = onCancel),
            color = colorResource(R.color.common_brand_medium)
        )
    }
}

@Composable
fun CommentTextField(
    commentBoardState: CommentBoardState,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    onTextChange: (String) -> Unit = {}
) {
    // The avatar comes from the injected member provider. If getMemberInfo() returns null,
    // orEmpty() passes an empty URL instead of failing.
    val memberX = koinInject<IEtMemberX>()
    val model = LocalVideoContentListViewModel.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The scrim takes up all height above the reply row and input. Tapping it calls onClick,
        // the same callback given to the input as onCloseIME, so tapping outside and closing the
        // keyboard are handled the same way.
        Box(
            modifier =
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colorResource(R.color.translucent_background))
                .testTag("CommentTextFieldScrim")
                .clickableWithUnboundedRipple(onClick = onClick)
        )
        // run only executes on a non-null reply target, so with no target the row is left out and
        // the input moves up directly under the scrim.
        commentBoardState.replyTargetState.value?.run {
            // Cancelling clears the target through the view model rather than locally. The row
            // then disappears once replyTargetState is updated to null.
            ReplyTargetRow(
                this,
                modifier = Modifier.fillMaxWidth().unclickable(),
                onCancel = { (model as ICommentFrameViewModel).setReplyTarget(null) }
            )
        }
        MsgTextFieldContainer(
            avatarUrl = memberX.getMemberInfo()?.pictureUrl.orEmpty(),
            messageTextState = commentBoardState.commentText,
            currentKeyboardState = commentBoardState.keyboardState,
            onCloseIME = onClick,
            onDoneAction = onTextChange,
            sendEnabled = enabled,
            hintRes = R.string.enter_comment_view_enter_hint
        )
    }
}

@Composable
fun ShowCommentMsgTextFieldEffect(
    showMsgTextField: MutableState<ShowMsgTextFieldState>
) {
    val model = LocalVideoContentListViewModel.current as ICommentFrameViewModel
    val owner = LocalLifecycleOwner.current
    // Keying on Unit registers the observer once, when this effect enters composition. onDispose
    // removes it, so the LiveData does not keep a reference to the MutableState after this
    // composable leaves.
    DisposableEffect(key1 = Unit) {
        val observer = Observer<Unit> {
            // Each call opens the text field; nothing here closes it.
            showMsgTextField.value = ShowMsgTextFieldState.Open()
        }
        // Because LiveData is observed with the composition's lifecycle owner, events reach the
        // observer only while that owner is at least started.
        model.focusEnterComment.observe(owner, observer)
        onDispose { model.focusEnterComment.removeObserver(observer) }
    }
}
