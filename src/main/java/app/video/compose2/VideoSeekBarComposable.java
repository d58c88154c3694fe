/*
 * Captures the full argument list of one VideoSeekBar overload, which takes integer positions, a
 * style and three callbacks. It replays that call with the Composer given to invoke. The
 * constructor only stores values, and invoke copies them to locals and makes one call, returning
 * Unit. changedFlags is adjusted as the inline comment says, and flags is passed unchanged.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoSeekBarKt;
import net.lantetix.phone.compose.ui.video.VideoSeekBarStyle;

public final class VideoSeekBarComposable implements Function2 {
    /**
     * These are forwarded in the order current, max, buffered, so the constructor's argument order
     * must match that of the callee.
     */
    public final int currentPosition;
    public final int maxPosition;
    public final int bufferedPosition;
    public final Modifier modifier;
    /**
     * The three callbacks are kept and forwarded, never called here. As their Function types show,
     * onSeekChanged takes two arguments, onSeekStart none and onSeekEnd one.
     */
    public final Function2 onSeekChanged;
    public final Function0 onSeekStart;
    public final Function1 onSeekEnd;
    public final VideoSeekBarStyle style;
    /**
     * Forwarded as given; invoke does not act on it.
     */
    public final boolean enabled;
    public final int changedFlags;
    public final int flags;

    public VideoSeekBarComposable(int currentPosition, int maxPosition, int bufferedPosition, Modifier modifier, Function2 onSeekChanged, Function0 onSeekStart, Function1 onSeekEnd, VideoSeekBarStyle style, boolean enabled, int changedFlags, int flags) {
        this.currentPosition = currentPosition;
        this.maxPosition = maxPosition;
        this.bufferedPosition = bufferedPosition;
        this.modifier = modifier;
        this.onSeekChanged = onSeekChanged;
        this.onSeekStart = onSeekStart;
        this.onSeekEnd = onSeekEnd;
        this.style = style;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    /**
     * A first argument that is not a Composer throws ClassCastException before VideoSeekBar runs.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int currentPosition = this.currentPosition;
        int maxPosition = this.maxPosition;
        int bufferedPosition = this.bufferedPosition;
        Modifier modifier = this.modifier;
        Function2 onSeekChanged = this.onSeekChanged;
        Function0 onSeekStart = this.onSeekStart;
        Function1 onSeekEnd = this.onSeekEnd;
        VideoSeekBarStyle style = this.style;
        boolean enabled = this.enabled;
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        // Bit 0 is forced on in changedFlags so the replayed call recomposes instead of skipping.
        // The Integer argument has no effect on the call.
        VideoSeekBarKt.VideoSeekBar(currentPosition, maxPosition, bufferedPosition, modifier, onSeekChanged, onSeekStart, onSeekEnd, style, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), flags);
        return Unit.INSTANCE;
    }
}
