/*
 * Replays a second VideoSeekBar overload that takes state holders instead of raw positions, using
 * the Composer passed to invoke. Fields are set once by the constructor. invoke forwards them in
 * order along with the Composer, the stored changedFlags with bit 0 set and passed through
 * updateChangedFlags, and flags, then returns Unit. The Integer argument of invoke is never read.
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

import net.lantetix.phone.compose.ui.video.VideoSeekBarKt;

public final class VideoSeekBarStateComposable implements Function2 {
    /**
     * Kept by reference, so each replay hands the callee the live state objects and their latest
     * values rather than a snapshot.
     */
    public final State progressState;
    public final Modifier modifier;
    /**
     * Position and duration are MutableState, so the callee can write to them; progressState is a
     * read-only State.
     */
    public final MutableState positionState;
    public final MutableState durationState;
    public final Function0 onSeekStart;
    public final Function1 onSeekEnd;
    public final boolean enabled;
    public final int changedFlags;
    public final int flags;

    public VideoSeekBarStateComposable(State progressState, Modifier modifier, MutableState positionState, MutableState durationState, Function0 onSeekStart, Function1 onSeekEnd, boolean enabled, int changedFlags, int flags) {
        this.progressState = progressState;
        this.modifier = modifier;
        this.positionState = positionState;
        this.durationState = durationState;
        this.onSeekStart = onSeekStart;
        this.onSeekEnd = onSeekEnd;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        State progressState = this.progressState;
        Modifier modifier = this.modifier;
        MutableState positionState = this.positionState;
        MutableState durationState = this.durationState;
        Function0 onSeekStart = this.onSeekStart;
        Function1 onSeekEnd = this.onSeekEnd;
        boolean enabled = this.enabled;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        VideoSeekBarKt.VideoSeekBar(progressState, modifier, positionState, durationState, onSeekStart, onSeekEnd, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
