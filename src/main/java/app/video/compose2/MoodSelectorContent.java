/*
 * Keeps the arguments of one MoodSelector call and replays that call on the given Composer when
 * Compose asks for it, with the position, mood code, count, mood state, modifier and dismiss
 * callback exactly as captured.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.MoodSelectorKt;

public final class MoodSelectorContent implements Function2 {

    public final long $position;
    public final short $moodCode;
    public final int $count;
    public final VideoMoodState $moodState;
    public final Modifier $modifier;
    public final Function0 $onDismiss;
    public final int $$changed;
    /**
     * Default mask, passed on as it is; only the changed mask gets its lowest bit set and goes
     * through updateChangedFlags.
     */
    public final int $$default;

    public MoodSelectorContent(long position, short moodCode, int count, VideoMoodState moodState, Modifier modifier, Function0 onDismiss, int changed, int defaults) {
        this.$position = position;
        this.$moodCode = moodCode;
        this.$count = count;
        this.$moodState = moodState;
        this.$modifier = modifier;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The changed argument is not used; the result depends only on the captured values and the
     * Composer.
     */
    public final void invoke(Composer composer, int changed) {
        MoodSelectorKt.MoodSelector(this.$position, this.$moodCode, this.$count, this.$moodState, this.$modifier, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
    }

    /**
     * Adapts the boxed Function2 call to the typed one and returns Unit.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

}
