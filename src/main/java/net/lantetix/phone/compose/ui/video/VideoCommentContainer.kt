/*
 * Draws the comment footer under a video, choosing between two layouts from CommentBoardState.
 * When the user is not logged in, it shows a padded login button that sends
 * VideoOverlayClickEvent.Login. When the user is logged in and the comment count state is a
 * Result, it shows a full-width row with the member avatar and a rounded hint box that sends
 * ShowMsgTextField when tapped. In every other case, such as a logged-in user whose count is not
 * yet a Result, it draws nothing. All taps go to the caller only through onClickEvent.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent
import net.lantetix.phone.compose.state.CommentBoardState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.CommonButtonS
import net.lantetix.phone.compose.ui.CommonTextS
import net.lantetix.phone.compose.ui.clickableWithUnboundedRipple
import net.lantetix.phone.compose.ui.member.MemberAvatarImage
import org.koin.compose.koinInject

/**
 * video 專用評論容器區
 *
 * @param commentBoardState 評論區狀態
 * @param modifier 修飾器
 * @param onClickEvent 評論區 click event
 */
@Composable
fun VideoCommentFooter(
    commentBoardState: CommentBoardState,
    modifier: Modifier = Modifier,
    onClickEvent: (VideoOverlayClickEvent) -> Unit
) {
    // 未登入顯示登入按鈕
    if (!commentBoardState.isLoginState.value) {
        val title = stringResource(id = R.string.live_comment_view_login_title)
        // Arguments are passed by position, and the click lambda is remembered with onClickEvent
        // as its key, so a new lambda is built only when the caller passes a different callback.
        CommonButtonS(
            title,
            true,
            remember(onClickEvent) {
                { onClickEvent(VideoOverlayClickEvent.Login) }
            },
            modifier.padding(
                horizontal = CommonMargin.m4,
                vertical = CommonMargin.m2
            )
        )
    }
    // 已登入且有留言資料才顯示 footer
    else if (commentBoardState.commentCountState.value is CommentBoardState.CountState.Result) {
        // The member provider is injected only in the logged-in branch, and the avatar URL uses an
        // elvis fallback, so the argument stays non-null when getMemberInfo returns null.
        val ettMember: IEtMemberX = koinInject()
        // 評論輸入按鈕欄位
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(Dimens.ChatroomContainer.footerHeight)
                .background(colorResource(id = R.color.common_wh))
                .padding(
                    horizontal = CommonMargin.m4
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // user icon
            MemberAvatarImage(
                ettMember.getMemberInfo()?.pictureUrl ?: "",
                Modifier.size(Dimens.AvatarImage.iconSize)
            )
            // The gap sits between the avatar and the input box; the box's weight(1f) makes it
            // take whatever width is left after the avatar, this spacer and the row padding.
            Spacer(modifier = Modifier.width(CommonMargin.m3))
            // 評論輸入區
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(CommonMargin.m2))
                    .background(colorResource(id = R.color.common_pwh))
                    .clickableWithUnboundedRipple(
                        onClick = remember(onClickEvent) {
                            { onClickEvent(VideoOverlayClickEvent.ShowMsgTextField) }
                        }
                    )
                    .padding(
                        horizontal = CommonMargin.m4,
                        vertical = CommonMargin.m2
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                // The hint's string resource id comes from the board state, so the prompt follows
                // that state with no logic here.
                CommonTextS(
                    text = stringResource(id = commentBoardState.buttonHintStringRes),
                    color = colorResource(id = R.color.product_comment_input_hint)
                )
            }
        }
    }
}
