/*
 * Central table of fixed Compose dimensions, grouped into one nested object per screen or
 * component so call sites read Dimens.Group.value. Most entries are literal dp values, but a few
 * are computed from other groups. The toolbar icon geometry in VideoContentToolbar.ToolbarInfo and
 * the padding pair in OverlayBase feed LiveOverlayScreen, VideoOverlayScreen and MoodSelector.
 * Every nested object declaration computes its values once, on first access, reading the objects
 * it refers to first, so changing a toolbar size shifts every margin built on it.
 */
package net.lantetix.phone.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Dimens {

    object CircularProgressIndicator {
        val size = 45.dp
        val strokeWidth = 4.dp
    }

    object SwipeGesture {
        val touchSlop = 16.dp
        /**
         * Dp is an inline value class, so its getter would get a mangled JVM name. This annotation
         * pins the getter to the given string, and changing that string changes the binary
         * signature that non-Kotlin callers link against.
         */
        @get:JvmName("getSwipeThreshold_D9Ej5fM")
        val swipeThreshold = 96.dp
    }

    object ReplyTargetRow {
        val paddingStart = 60.dp
        val paddingEnd = 16.dp
    }

    object ToggleButton {
        val strokeWidth = 1.dp
        val minWidth = 70.dp
    }

    object AdultScreen {
        val minWidth = 234.dp
        val minHeight = 54.dp
    }

    object WarningScreen {
        val buttonBorderWidth = 1.dp
    }

    object ChatroomContainer {
        val iconSize = 16.dp
        val scrollToBottomIconSize = 24.dp
        val messageItemSpace = 2.dp
        val topGradientHeight = 40.dp
        val footerHeight = 50.dp
    }

    object BottomGradientOverlay {
        val heightP = 116.dp
        val heightL = 86.dp
    }

    object ChatTextFieldContainer {
        val iconSize = 32.dp
        val minRowHeight = 70.dp
        val maxChatTextFieldHeight = 120.dp
        val textCountHeight = 14.dp
    }

    object VideoInfoSheetHeader {
        val iconSize = 24.dp
    }

    object AvatarImage {
        val iconSize = 32.dp
    }

    object VideoTagsFlow {
        val minHeight = 18.dp
    }

    object VideoInfoExpandIcon {
        val expandIconSize = 16.dp
    }

    object TopGradientOverlay {
        val height = 127.dp
    }

    object VideoPlayerControllerOverlay {
        val seekBarHorizontalPaddingL = 8.dp
        val seekBarBottomPaddingL = 45.dp
        val playPauseIconSize = 50.dp
    }

    object VideoContentListScreen {
        val backIconSize = 24.dp
        val backIconEdgeIncreaseSize = 8.dp
        /**
         * Dimensions may be fractional; this one is one and a half dp.
         */
        val backIconTopPadding = 1.5f.dp
        val bottomSpacerHeight = 40.dp
    }

    object LiveContentListScreen {
        val bottomSpacerHeight = 40.dp
    }

    /**
     * Supplies toolbar padding of 0.dp start and 8.dp end plus a shared bottom spacing. Subclasses
     * can override only the two open paddings, and sums written inside a subclass pick up the
     * subclass values.
     */
    open class OverlayBase {
        open val toolbarPaddingStart = 0.dp
        open val toolbarPaddingEnd = 8.dp
        val itemBottomSpacing = 20.dp
    }

    object LiveOverlayScreen: OverlayBase() {
        override val toolbarPaddingStart = 8.dp
        override val toolbarPaddingEnd = 12.dp
        val backIconTopPadding = 4.dp
        val paddingStart = 16.dp
        val paddingEnd = 16.dp
        val infoIconSize = 16.dp
        /**
         * Adds the live icon's 40.dp touch area to this object's overridden paddings, 8.dp +
         * 12.dp, giving 60.dp. The overrides are declared above this line, so they are already set
         * when this sum runs.
         */
        val chatroomEndMargin = VideoContentToolbar.ToolbarInfo.LiveToolbarIconP.iconTouchAreaSize +
                (toolbarPaddingStart + toolbarPaddingEnd)
        val eyeIconSize = 16.dp
        val eyeViewWidth = 60.dp
        val eyeViewHeight = 24.dp
        val titleRowEndMargin = 48.dp
        /**
         * The 60.dp view width plus the 16.dp end padding, plus whatever CommonMargin.m1 holds.
         */
        val programInfoEndMargin = eyeViewWidth + paddingEnd + CommonMargin.m1
        val scrollIconBottomSpacing = 8.dp
        val scrollIconBottomSpacingL = 24.dp
    }

    object LiveRoomButton {
        val buttonBorderWidth = 2.dp
    }

    object VideoOverlayScreen: OverlayBase() {
        val paddingStart = 16.dp
        /**
         * This object overrides neither padding, so it uses the base values: 52.dp + (0.dp + 8.dp)
         * = 60.dp.
         */
        val toolbarAreaWidth =
            VideoContentToolbar.videoToolbarWidth + (toolbarPaddingStart + toolbarPaddingEnd)
        val infoIconSize = 16.dp
        val headerEndMargin = 20.dp
        /**
         * Subtracts the 4.dp that the icon's touch area extends past its drawn edge: 20.dp - 4.dp
         * = 16.dp.
         */
        val toolbarBottomMargin = itemBottomSpacing -
                VideoContentToolbar.ToolbarInfo.VideoToolbarIconP.iconEdgeIncreaseSize
        val liveButtonBottomMargin = 164.dp
    }

    object NoCopyRightOverlay {
        val messageTopMargin = 10.dp
    }

    object ProgramInfoRow {
        val imageSize = 30.dp
    }

    object AdInfoOverlay {
        val gradientOverlayHeight = 188.dp
        val descriptionTopMargin = 10.dp
        val buttonElevation = 5.dp
    }

    object ScrollableVideoInfoContent {
        val tagSpacing = 6.dp
    }

    object AdvertiserInfoRow {
        val imageSize = 30.dp
        val labelHorizontalPadding = 8.dp
        val labelVerticalPadding = 2.dp
        val labelCornerRadius = 4.dp
    }

    object ScrollContentBottomGradientOverlay {
        val height = 40.dp
    }

    object VideoContentToolbar {
        /**
         * Describes one toolbar icon variant, and the sealed hierarchy holds exactly four data
         * objects, so a when over them can be exhaustive. iconEdgeIncreaseSize defaults to the
         * space the touch area adds on each side. For example, (40.dp - 32.dp) / 2 = 4.dp for a
         * 32.dp icon, and 8.dp for a 24.dp one.
         */
        sealed class ToolbarInfo(
            val iconWidth: Dp,
            val iconHeight: Dp,
            val iconTouchAreaSize: Dp,
            val iconEdgeIncreaseSize: Dp = (iconTouchAreaSize - iconWidth) / 2,
            val iconsDistance: Dp,
            val hasShadow: Boolean = false
        ) {
            /**
             * Only this object and LiveToolbarIconP pass hasShadow = true; the other two keep the
             * false default.
             */
            data object VideoToolbarIconP : ToolbarInfo(32.dp, 32.dp, 40.dp,
                iconsDistance = 24.dp, hasShadow = true) {
                val iconWithTextVerticalIncreaseSize = 3.dp
            }
            data object VideoToolbarIconL : ToolbarInfo(24.dp, 24.dp, 40.dp,
                iconsDistance = 8.dp)
            data object LiveToolbarIconP : ToolbarInfo(32.dp, 32.dp, 40.dp,
                iconsDistance = 24.dp, hasShadow = true)
            data object LiveToolbarIconL : ToolbarInfo(24.dp, 24.dp, 40.dp,
                iconsDistance = 8.dp) {
                val danmakuIconWidth = 48.dp
                val danmakuIconHeight = 24.dp
                val danmakuIconDistance = 16.dp
            }
        }

        val videoToolbarWidth = 52.dp
    }

    object MoodSelector {
        val selectorHeight = 48.dp
        /**
         * Half of the 48.dp height, 24.dp, which rounds the ends fully into semicircles.
         */
        val selectorConerRadius = selectorHeight / 2
        val selectorLeftMargin = 16.dp
        /**
         * 52.dp + 4.dp + VideoOverlayScreen's inherited 8.dp end padding = 64.dp.
         */
        val selectorRightMargin = VideoContentToolbar.videoToolbarWidth + 4.dp + VideoOverlayScreen.toolbarPaddingEnd
        /**
         * Stacks two icon touch areas and two gaps above the toolbar's bottom margin: 16 + 40 + 24
         * + 40 + 24 = 144.dp. Reading VideoOverlayScreen here initializes it first if needed, so a
         * reference cycle between these objects would break that order.
         */
        val commentBottomOffset =
            VideoOverlayScreen.toolbarBottomMargin +
                    VideoContentToolbar.ToolbarInfo.VideoToolbarIconP.iconTouchAreaSize +
                    VideoContentToolbar.ToolbarInfo.VideoToolbarIconP.iconsDistance +
                    VideoContentToolbar.ToolbarInfo.VideoToolbarIconP.iconTouchAreaSize +
                    VideoContentToolbar.ToolbarInfo.VideoToolbarIconP.iconsDistance
    }

    object MoodIconItem {
        val iconSize = 24.dp
    }

    object VideoFollowingLoginPage {
        val iconSize = 200.dp
        val titleBottomSpacer = 15.dp
        val descriptionBottomSpacer = 49.dp
    }

    object VideoFollowingFavoriteVideoPage {
        /**
         * A compile-time constant that is inlined into callers, so they must be rebuilt to see a
         * change.
         */
        const val itemAspectRatio = 1.8421053f
        val titleTopMargin = 20.dp
        val titleBottomMargin = 8.dp
        val bottomContainerElevation = 20.dp
        /**
         * Pins the getter name in the same way as swipeThreshold; the value comes from
         * CommonMargin.m4.
         */
        @get:JvmName("getBottomBtnMargin_D9Ej5fM")
        val bottomBtnMargin = CommonMargin.m4
    }
}
