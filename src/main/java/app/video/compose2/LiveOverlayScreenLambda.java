/*
 * Restart lambda for LiveOverlayScreenP. It keeps the eleven arguments of the original call and
 * three int masks, then replays them when Compose invokes it with a Composer. Only the first
 * changed mask gets the low bit set. Both changed masks go through updateChangedFlags, and $flags
 * is passed as is. The changed argument of invoke is never read.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;
import net.lantetix.phone.compose.ui.video.LiveScreenModeP;

public final class LiveOverlayScreenLambda implements Function2 {
    public final VideoContentListState.VideoContent $content;
    public final LiveScreenModeP $screenMode;
    public final State $timerState;
    public final State $playerState;
    public final State $loadingState;
    public final SnapshotStateList $liveItems;
    public final Modifier $modifier;
    public final State $state;
    public final MutableState $overlayState;
    public final State $panelState;
    public final Function1 $onAction;
    public final int $changed;
    /**
     * Second changed mask, needed because Compose packs a few bits per parameter into each changed
     * int, and eleven parameters do not fit in one.
     */
    public final int $$changed;
    /**
     * Handed to LiveOverlayScreenP as the last argument without any adjustment.
     */
    public final int $flags;

    /**
     * Parameter order matches LiveOverlayScreenP's argument order, so invoke passes each field
     * straight through in the same sequence.
     */
    public LiveOverlayScreenLambda(VideoContentListState.VideoContent videoContent, LiveScreenModeP screenMode, State timerState, State playerState, State loadingState, SnapshotStateList liveItems, Modifier modifier, State state, MutableState overlayState, State panelState, Function1 onAction, int changed, int changed1, int flags) {
        this.$content = videoContent;
        this.$screenMode = screenMode;
        this.$timerState = timerState;
        this.$playerState = playerState;
        this.$loadingState = loadingState;
        this.$liveItems = liveItems;
        this.$modifier = modifier;
        this.$state = state;
        this.$overlayState = overlayState;
        this.$panelState = panelState;
        this.$onAction = onAction;
        this.$changed = changed;
        this.$$changed = changed1;
        this.$flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The low bit is ORed only into $changed, so $$changed reaches updateChangedFlags as it
        // was captured.
        LiveOverlayScreenKt.LiveOverlayScreenP(this.$content, this.$screenMode, this.$timerState, this.$playerState, this.$loadingState, this.$liveItems, this.$modifier, this.$state, this.$overlayState, this.$panelState, this.$onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed), this.$flags);
        return Unit.INSTANCE;
    }
}
