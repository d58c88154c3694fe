/*
 * Stores the arguments of one of two toolbar icon composable calls and replays it with a new
 * Composer. Both calls take the same argument list, so $mode only chooses the callee. The generic
 * invoke unboxes its arguments and delegates to the typed invoke.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

public final class ToolbarComposable implements Function2 {
    // 0 draws LiveCommentIcon, any other value OrientationIcon
    public final int $mode;
    public final VideoData $videoData;
    public final Dimens.VideoContentToolbar.ToolbarInfo $toolbarInfo;
    public final Modifier $modifier;
    public final Function1 $onEvent;
    public final int $$changed;
    public final int $extra;

    /**
     * Unlike the other stored values, mode comes last in this constructor's parameter list.
     */
    public ToolbarComposable(VideoData videoData, Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, Modifier modifier, Function1 onEvent, int changed, int extra, int mode) {
        this.$mode = mode;
        this.$videoData = videoData;
        this.$toolbarInfo = toolbarInfo;
        this.$modifier = modifier;
        this.$onEvent = onEvent;
        this.$$changed = changed;
        this.$extra = extra;
    }

    /**
     * The incoming changed argument is ignored. Both branches pass the stored flags with the
     * lowest bit set, together with $extra unchanged.
     */
    public final void invoke(Composer composer, int changed) {
        switch (this.$mode) {
            case 0:
                VideoContentToolbarKt.LiveCommentIcon(this.$videoData, this.$toolbarInfo, this.$modifier, this.$onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
            default:
                VideoContentToolbarKt.OrientationIcon(this.$videoData, this.$toolbarInfo, this.$modifier, this.$onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$extra);
                break;
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The second argument must be an Integer, or the cast throws ClassCastException.
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }
}
