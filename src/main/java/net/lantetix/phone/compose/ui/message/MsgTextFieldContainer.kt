/*
 * Builds a chat input bar from a divider, the user's avatar, a length-limited text field with a
 * hint and character counter, and a send label. The caller owns the text in a MutableState, which
 * MsgTextFieldContainer hands to MsgTextField; that field filters edits and reports the IME Done
 * action. Both Done and tapping the send label call onDoneAction, but only while sendEnabled is
 * true. The container also compares keyboard state across recompositions to call onCloseIME, and
 * it clears focus when it leaves the composition.
 */
package net.lantetix.phone.compose.ui.message

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction

import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.theme.dpTextUnit
import net.lantetix.phone.compose.theme.fontFamilyRegular
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.compose.ui.CommonTextBase
import net.lantetix.phone.compose.ui.CommonTextXXS
import net.lantetix.phone.compose.ui.clickableWithoutRipple
import net.lantetix.phone.compose.ui.unclickable
import net.lantetix.phone.compose.ui.member.MemberAvatarImage
import net.lantetix.phone.helper.KeyboardHeightProvider

/**
 * 訊息輸入框容器
 *
 * @param avatarUrl 使用者頭像網址
 * @param messageTextState 訊息輸入框狀態
 * @param currentKeyboardState [KeyboardHeightProvider.KeyboardState]
 * @param sendEnabled 可否發送訊息
 * @param hintRes 訊息輸入框提示字樣資源
 * @param autoFocus 是否在第一次顯示時取得focus
 * @param onCloseIME 關閉輸入法
 * @param onDoneAction 點擊發送
 */
@Composable
fun MsgTextFieldContainer(
    avatarUrl: String,
    messageTextState: MutableState<String>,
    currentKeyboardState: State<KeyboardHeightProvider.KeyboardState>,
    modifier: Modifier = Modifier,
    sendEnabled: Boolean = true,
    @StringRes hintRes: Int = R.string.live_chat_hint,
    autoFocus: Boolean = false,
    onCloseIME: () -> Unit,
    onDoneAction: (String) -> Unit
) {
    // Holds the last keyboard state seen so a change can be detected during composition; it starts
    // equal to the current value, so the first composition never calls onCloseIME.
    val keyboardStateState: MutableState<KeyboardHeightProvider.KeyboardState> = remember { mutableStateOf(currentKeyboardState.value) }

    val focusManager = LocalFocusManager.current
    val textFieldFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it is set up once, and on leaving the composition it takes focus away from
    // the text field.
    DisposableEffect(Unit) {
        onDispose { focusManager.clearFocus() }
    }

    // Reading currentKeyboardState.value here subscribes this composable to it, so each change
    // recomposes and lands in this check. For example, Open then Close calls onCloseIME once,
    // while Close then Open only updates the record.
    if (keyboardStateState.value != currentKeyboardState.value) {
        if (currentKeyboardState.value is KeyboardHeightProvider.KeyboardState.Close) {
            onCloseIME()
        }

        // Storing the new value makes the next recomposition see equal states, so onCloseIME is
        // not called again for the same close.
        keyboardStateState.value = currentKeyboardState.value
    }

    val bgColor = colorResource(R.color.common_wh)
    Column(
        modifier = modifier
            .background(bgColor)
            .unclickable(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Thin divider along the top edge, with its height from the item_divider dimension.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.item_divider))
                .background(colorResource(R.color.common_brand_opt20))
        )
        // The row is at least this tall but grows with the text field, up to that field's own
        // height cap.
        val rowHeight = Dimens.ChatTextFieldContainer.minRowHeight
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = rowHeight)
                .padding(horizontal = CommonMargin.m4, vertical = CommonMargin.m2),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Pinned to the top so the avatar stays put while a multi-line field grows downward.
            MemberAvatarImage(
                imageUrl = avatarUrl,
                modifier = Modifier
                    .align(Alignment.Top)
                    .size(Dimens.ChatTextFieldContainer.iconSize)
            )
            Spacer(modifier = Modifier.width(CommonMargin.m3))

            // weight(1f) gives the field whatever width is left after the avatar, both spacers and
            // the send label.
            MsgTextField(
                state = messageTextState,
                requester = textFieldFocusRequester,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickableWithoutRipple {
                        // Tapping anywhere in the field's padded box, including the counter area,
                        // moves focus into the inner BasicTextField.
                        textFieldFocusRequester.requestFocus()
                    },
                hintRes = hintRes,
                autoFocus = autoFocus
            ) { messageText ->
                if (sendEnabled) {
                    // The text is not cleared here, so the caller has to reset messageTextState
                    // after sending if it wants an empty field.
                    onDoneAction.invoke(messageText)
                }
            }

            Spacer(modifier = Modifier.width(CommonMargin.m3))
            // Picks the color and click behavior together: "" gives the inactive color and a bare
            // Modifier with no click handler, while "a" gives the active color and a send click.
            val (sendButtonTextColorRes, sendButtonModifier) = if (messageTextState.value.isNotEmpty()) {
                R.color.product_comment_send_btn_active to Modifier.clickableWithoutRipple {
                        if (sendEnabled) {
                            // Reads the state at click time, so the latest text is sent;
                            // whitespace-only text counts as non-empty and can be sent.
                            onDoneAction.invoke(messageTextState.value)
                        }
                    }
            } else {
                R.color.product_comment_send_btn_inactive to Modifier
            }
            // Bottom-aligned so the label stays by the last line; because padding comes after the
            // click modifier, the touch area includes the padding.
            CommonTextS(
                text = stringResource(id = R.string.enter_comment_view_send),
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .then(sendButtonModifier)
                    .padding(CommonMargin.m2),
                color = colorResource(sendButtonTextColorRes)
            )
        }
    }
}

/**
 * 訊息輸入框，下方顯示已輸入字數 / 字數上限
 */
@Composable
fun MsgTextField(
    state: MutableState<String>,
    requester: FocusRequester,
    modifier: Modifier = Modifier,
    maxLength: Int = 300,
    @StringRes hintRes: Int = R.string.live_chat_hint,
    autoFocus: Boolean = false,
    onDone: (String) -> Unit
) {
    // derivedStateOf re-evaluates only when emptiness flips, so the hint is not recomposed on
    // every keystroke.
    val isTextEmpty by remember { derivedStateOf { state.value.isEmpty() } }

    // Clip comes before background so the fill gets rounded corners, and padding comes after so
    // the text sits inside the fill.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(CommonMargin.m2))
            .background(colorResource(R.color.common_pwh))
            .padding(horizontal = CommonMargin.m4, vertical = CommonMargin.m2)
            .testTag("MsgTextField")
    ) {
        BasicTextField(
            value = state.value,
            onValueChange = { newText ->
                if (newText.length <= maxLength) {
                    // Edits over the limit are rejected whole, not truncated: with maxLength 300
                    // and 298 characters present, pasting 5 characters is ignored and 298 remain.
                    // Length counts UTF-16 chars.
                    state.value = newText
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = Dimens.ChatTextFieldContainer.maxChatTextFieldHeight)
                .focusRequester(requester),
            textStyle = TextStyle(
                color = colorResource(R.color.product_comment_input_text),
                fontSize = FontSize.s.dpTextUnit(),
                fontFamily = fontFamilyRegular
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone.invoke(state.value) }),
            cursorBrush = SolidColor(colorResource(R.color.product_comment_input_text)),
            decorationBox = { innerTextField ->
                Box {
                    // Hint is shown only while the field is empty
                    if (isTextEmpty) {
                        // Drawn first in the Box, so the cursor and typed text are layered above
                        // it.
                        CommonTextS(
                            text = stringResource(id = hintRes),
                            modifier = Modifier,
                            color = colorResource(R.color.product_comment_input_char_count_text)
                        )
                    }
                    // BasicTextField requires decorationBox to call innerTextField exactly once.
                    innerTextField()
                }
            }
        )
        Spacer(modifier = Modifier.height(CommonMargin.m1))
        // Fills the counter format with the current length, then the limit, for example 12 and
        // 300.
        CommonTextBase(
            text = stringResource(R.string.enter_comment_view_counter, state.value.length, maxLength),
            modifier = Modifier.align(Alignment.End),
            fontSize = Dimens.ChatTextFieldContainer.textCountHeight,
            color = colorResource(R.color.product_comment_input_char_count_text)
        )
    }

    // Runs only once after the first composition, so autoFocus is read only then and changing it
    // later has no effect.
    LaunchedEffect(Unit) {
        if (autoFocus) {
            requester.requestFocus()
        }
    }
}

/** Dispose handler that clears focus when the text field container leaves the composition. */
class MsgTextFieldContainerOnDispose(
    private val focusManager: FocusManager
) : DisposableEffectResult {
    /**
     * Removes focus through the given FocusManager, the same action the container's
     * DisposableEffect performs on dispose.
     */
    override fun dispose() {
        focusManager.clearFocus()
    }
}
