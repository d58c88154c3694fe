/*
 * One class replays either of two overlay composables. The modifier, the two booleans and onEvent
 * have the same types in both modes, while four Object fields hold different types depending on
 * the mode. Each constructor fixes $mode and fills those fields, and invoke casts them back
 * according to the mode. A value stored under the wrong mode fails with ClassCastException at
 * replay time.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.VideoToolbarConfig;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;
import net.lantetix.phone.compose.ui.video.VideoGestureOverlayKt;

public final class VideoOverlayComposable implements Function2 {
    // 0 draws VideoContentToolbarL, 1 draws VideoGestureOverlay
    public final int $mode;
    public final Modifier $modifier;
    public final boolean $expanded;
    public final boolean $visible;
    /**
     * A ToolbarInfo in mode 0 and the video view Function0 in mode 1.
     */
    public final Object $videoViewOrToolbarInfo;
    /**
     * A VideoContent in mode 0 and the sub-content Function0 in mode 1.
     */
    public final Object $subContentOrVideoContent;
    public final Function1 $onEvent;
    /**
     * A VideoToolbarConfig in mode 0 and the board behavior Function0 in mode 1.
     */
    public final Object $boardBehaviorOrConfig;
    /**
     * A CommentBoardState in mode 0 and the board host Function1 in mode 1.
     */
    public final Object $boardHostOrCommentBoardState;
    public final int $$changed;
    public final int $extra;

    /**
     * Gesture overlay form: its parameters follow the VideoGestureOverlay order, so they map one
     * to one onto the call in invoke.
     */
    public VideoOverlayComposable(Modifier modifier, boolean expanded, boolean visible, Function0 videoView, Function0 subContent, Function1 onEvent, Function0 boardBehavior, Function1 boardHost, int changed, int extra) {
        this.$mode = 1;
        this.$modifier = modifier;
        this.$expanded = expanded;
        this.$visible = visible;
        this.$videoViewOrToolbarInfo = videoView;
        this.$subContentOrVideoContent = subContent;
        this.$onEvent = onEvent;
        this.$boardBehaviorOrConfig = boardBehavior;
        this.$boardHostOrCommentBoardState = boardHost;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * Toolbar form: toolbarInfo and videoContent come first here, matching the
     * VideoContentToolbarL call, and they go into the Object fields whose names lead with the mode
     * 1 meaning.
     */
    public VideoOverlayComposable(Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, VideoContentListState.VideoContent videoContent, VideoToolbarConfig toolbarConfig, Modifier modifier, boolean expanded, boolean visible, CommentBoardState commentBoardState, Function1 onEvent, int changed, int extra) {
        this.$mode = 0;
        this.$videoViewOrToolbarInfo = toolbarInfo;
        this.$subContentOrVideoContent = videoContent;
        this.$boardBehaviorOrConfig = toolbarConfig;
        this.$modifier = modifier;
        this.$expanded = expanded;
        this.$visible = visible;
        this.$boardHostOrCommentBoardState = commentBoardState;
        this.$onEvent = onEvent;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * The incoming changed argument is ignored. The default branch serves mode 1 and any value
     * other than 0, and its casts to Function0 and Function1 check only the interface, not the
     * parameter types.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.$mode) {
            case 0:
                VideoContentToolbarKt.VideoContentToolbarL((Dimens.VideoContentToolbar.ToolbarInfo) this.$videoViewOrToolbarInfo, (VideoContentListState.VideoContent) this.$subContentOrVideoContent, (VideoToolbarConfig) this.$boardBehaviorOrConfig, this.$modifier, this.$expanded, this.$visible, (CommentBoardState) this.$boardHostOrCommentBoardState, this.$onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
            default:
                VideoGestureOverlayKt.VideoGestureOverlay(this.$modifier, this.$expanded, this.$visible, (Function0) this.$videoViewOrToolbarInfo, (Function0) this.$subContentOrVideoContent, this.$onEvent, (Function0) this.$boardBehaviorOrConfig, (Function1) this.$boardHostOrCommentBoardState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer throws ClassCastException.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
