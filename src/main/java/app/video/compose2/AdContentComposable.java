/*
 * Captures the arguments of one AdContentScreen call so that the call can be run again later with
 * a new Composer. invoke replays the call with the stored values and a mask recomputed from the
 * captured one.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.AdContentScreenKt;

public final class AdContentComposable implements Function2 {
    public final VideoContentListState.Ad ad;
    public final Modifier modifier;
    public final int flags;
    public final PagerState pagerState;
    public final int changed;
    public final Function1 onEvent;
    public final int index;

    public AdContentComposable(int index, VideoContentListState.Ad ad, PagerState pagerState, Modifier modifier, Function1 onEvent, int changed, int flags) {
        this.index = index;
        this.ad = ad;
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.changed = changed;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        // The Integer argument is ignored. The mask is the captured changed with bit 0 set (for
        // example 4 becomes 5), normalised by updateChangedFlags, while flags goes through as
        // stored.
        AdContentScreenKt.AdContentScreen(index, ad, pagerState, modifier, onEvent, (Composer) $composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
        return Unit.INSTANCE;
    }
}
