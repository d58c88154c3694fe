/*
 * Holds every argument of a VideoPlayerControllerOverlay call so that the call can be made again
 * later with a new Composer. The generic invoke unboxes its two arguments and hands them to the
 * typed invoke. The typed invoke passes the sixteen stored values in the callee's parameter order,
 * followed by the composer, the two flag words and $extra. A parameter added to the callee needs a
 * matching constructor argument, field and position in that call.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.state.PlayerState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.VideoPlayerControllerOverlayKt;

public final class PlayerControllerOverlayComposable implements Function2 {
    public final VideoContentListState.VideoContent $this_PlayerControllerOverlay;
    public final PlayerState $playerState;
    public final State $overlayVisible;
    public final State $progressVisible;
    public final State $castVisible;
    public final State $playWhenReadyState;
    public final MutableState $userTouchState;
    public final CommentBoardState $commentBoardState;
    public final MutableState $usageInfoDialogShown;
    public final PlayerErrorState $playerErrorState;
    public final State $positionState;
    public final PlayerAnalyticsState $playerAnalyticsState;
    public final VideoMoodState $videoMoodState;
    public final Modifier $modifier;
    public final Function0 $onBackPressed;
    public final Function1 $onEvent;
    /**
     * The first of two change-flag words; the second word exists because the callee takes two of
     * them.
     */
    public final int $$changed;
    public final int $$changed1;
    /**
     * Passed to the callee exactly as it was given to the constructor.
     */
    public final int $extra;

    public PlayerControllerOverlayComposable(VideoContentListState.VideoContent videoContent, PlayerState playerState, State overlayVisible, State progressVisible, State castVisible, State playWhenReadyState, MutableState userTouchState, CommentBoardState commentBoardState, MutableState usageInfoDialogShown, PlayerErrorState playerErrorState, State positionState, PlayerAnalyticsState playerAnalyticsState, VideoMoodState videoMoodState, Modifier modifier, Function0 onBackPressed, Function1 onEvent, int changed, int changed1, int extra) {
        this.$this_PlayerControllerOverlay = videoContent;
        this.$playerState = playerState;
        this.$overlayVisible = overlayVisible;
        this.$progressVisible = progressVisible;
        this.$castVisible = castVisible;
        this.$playWhenReadyState = playWhenReadyState;
        this.$userTouchState = userTouchState;
        this.$commentBoardState = commentBoardState;
        this.$usageInfoDialogShown = usageInfoDialogShown;
        this.$playerErrorState = playerErrorState;
        this.$positionState = positionState;
        this.$playerAnalyticsState = playerAnalyticsState;
        this.$videoMoodState = videoMoodState;
        this.$modifier = modifier;
        this.$onBackPressed = onBackPressed;
        this.$onEvent = onEvent;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$extra = extra;
    }

    /**
     * The incoming changed argument is not used. The stored first word gets its lowest bit set
     * before updateChangedFlags, and the second word goes through updateChangedFlags with no extra
     * bit.
     */
    public final void invoke(Composer composer, int changed) {
        VideoPlayerControllerOverlayKt.VideoPlayerControllerOverlay(this.$this_PlayerControllerOverlay, this.$playerState, this.$overlayVisible, this.$progressVisible, this.$castVisible, this.$playWhenReadyState, this.$userTouchState, this.$commentBoardState, this.$usageInfoDialogShown, this.$playerErrorState, this.$positionState, this.$playerAnalyticsState, this.$videoMoodState, this.$modifier, this.$onBackPressed, this.$onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1), this.$extra);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A second argument that is not an Integer throws ClassCastException; the return value is
        // always Unit.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
