/*
 * Content lambda that draws a Box whose modifier is the captured event-area modifier extended with
 * swipeLeft. swipeLeft gets the Dimens swipe threshold converted to pixels and the fullscreen
 * callback. Unlike the restart lambdas, it reads its changed argument to decide whether to skip.
 */
package app.video.compose2;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.theme.FontSizeKt;
import net.lantetix.phone.compose.ui.CustomModifierKt;

public final class SwipeGestureBoxLambda implements Function2 {
    public final Modifier $eventAreaModifier;
    public final Function0 $onSwipeFullScreen;

    public SwipeGestureBoxLambda(Modifier modifier, Function0 onSwipeFullScreen) {
        this.$eventAreaModifier = modifier;
        this.$onSwipeFullScreen = onSwipeFullScreen;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Skips only when the low two bits equal 2 and the composer allows skipping. For example,
        // changed 2 with skipping on calls skipToGroupEnd, while changed 0 or 3 always draws the
        // Box.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            // The trace start and end calls sit under the same check, so they stay paired around
            // the Box call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(98058273, changed, -1, "net.lantetix.phone.compose.ui.video.VideoGestureOverlay.<anonymous> (VideoGestureOverlay.kt:82)");
            }
            BoxKt.Box(CustomModifierKt.swipeLeft(this.$eventAreaModifier, FontSizeKt.toPx_8Feqmps(Dimens.SwipeGesture.INSTANCE.getSwipeThreshold_D9Ej5fM(), composer, 6), this.$onSwipeFullScreen, composer, 0, 0), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
