/*
 * Builds a fresh ControllerVisibleState from the current player, touch and overlay states each
 * time it is invoked, and keeps no state of its own. One branch runs while play-when-ready is true
 * and another while it is false. The two branches fill the same five constructor slots by
 * different rules.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.PlayerState;
import net.lantetix.phone.compose.ui.video.ControllerVisibleState.Visibility;
import net.lantetix.phone.compose.ui.video.StartTrackingTouchState;

public final class ControllerVisibilityCalculator implements Function0 {
    public final State $isPlayWhenReadyState;
    public final MutableState $visibleState;
    public final MutableState $userTouchState;
    public final PlayerState $playerState;
    public final State $this_controllerVisibilityCalculator;
    public final State $overlayVisibleFlow;

    public ControllerVisibilityCalculator(State isPlayWhenReadyState, MutableState visibleState, MutableState userTouchState, PlayerState playerState, State videoContentState, State overlayVisibleFlow) {
        this.$isPlayWhenReadyState = isPlayWhenReadyState;
        this.$visibleState = visibleState;
        this.$userTouchState = userTouchState;
        this.$playerState = playerState;
        this.$this_controllerVisibilityCalculator = videoContentState;
        this.$overlayVisibleFlow = overlayVisibleFlow;
    }

    @Override
    public final Object invoke() {
        // True only when the video type is not 1 and the nested overlay flag is true, so a type 1
        // video always gets false here.
        boolean overlayAllowed;
        Visibility visibility;
        // the overlay flag is itself held in a State
        if (((VideoContentListState.VideoContent) this.$this_controllerVisibilityCalculator.getValue()).getVideoData().getVideoType() != 1 && (Boolean) ((State) this.$overlayVisibleFlow.getValue()).getValue()) {
            overlayAllowed = true;
        } else {
            overlayAllowed = false;
        }
        if ((Boolean) this.$isPlayWhenReadyState.getValue()) {
            // Example while playing: the controller is visible, the overlay flag is on, the video
            // type is 0 and there is no touch tracking. Then notVisible=false,
            // overlayActive=false, controllerShown=false, untouchedOverlay=false and the
            // visibility is Gone.
            boolean notVisible = !(Boolean) this.$visibleState.getValue();
            boolean overlayActive = overlayAllowed && (notVisible || ((StartTrackingTouchState) this.$userTouchState.getValue()).isTracking());
            // overlayActive already requires overlayAllowed, so this is true when the controller
            // is not visible, or when the overlay is allowed and a touch is being tracked.
            boolean controllerShown = notVisible || overlayActive;
            boolean untouchedOverlay = overlayAllowed && notVisible && !((StartTrackingTouchState) this.$userTouchState.getValue()).isTracking();
            // This test reads the raw overlay flag, not overlayAllowed, so a type 1 video with the
            // flag on still gets Gone while the controller is visible.
            if (!notVisible && (Boolean) ((State) this.$overlayVisibleFlow.getValue()).getValue()) {
                visibility = Visibility.Gone;
            } else if (((StartTrackingTouchState) this.$userTouchState.getValue()).isTracking()) {
                visibility = Visibility.Invisible;
            } else {
                visibility = Visibility.Visible;
            }
            // The first slot receives the raw overlay flag here, while the paused branch below
            // passes overlayAllowed in that slot.
            return new ControllerVisibleState((Boolean) ((State) this.$overlayVisibleFlow.getValue()).getValue(), controllerShown, untouchedOverlay, visibility, overlayActive);
        }
        // In the paused branch, touch tracking alone chooses between Invisible and Visible, and
        // the second constructor argument is always true.
        if (((StartTrackingTouchState) this.$userTouchState.getValue()).isTracking()) {
            visibility = Visibility.Invisible;
        } else {
            visibility = Visibility.Visible;
        }
        // The third slot reads play-when-ready from playerState rather than from the captured
        // $isPlayWhenReadyState.
        return new ControllerVisibleState(overlayAllowed, true, overlayAllowed && !(Boolean) this.$playerState.isPlayWhenReadyState().getValue(), visibility, overlayAllowed);
    }
}
