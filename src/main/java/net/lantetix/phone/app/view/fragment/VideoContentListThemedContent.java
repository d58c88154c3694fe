package net.lantetix.phone.app.view.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.compose.theme.ThemeKt;

/**
 * Wraps VideoContentListScreenContent in the app theme.
 */
public final class VideoContentListThemedContent implements Function2 {
    public final VideoContentListFragment fragment;
    public final Flow flow;

    public VideoContentListThemedContent(VideoContentListFragment fragment, Flow flow) {
        this.fragment = fragment;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int intValue = ((Number) changedValue).intValue();
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1578397420, intValue, -1,
                        "net.lantetix.phone.app.view.fragment.VideoContentListFragment.setComposeContent.<anonymous> (VideoContentListFragment.kt:129)");
            }
            // Key -2014960502 identifies the inner lambda across recompositions, and the same
            // value appears in that lambda's trace.
            ThemeKt.ComposeLanteTixTheme((Function2) ComposableLambdaKt.rememberComposableLambda(-2014960502, true,
                    new VideoContentListScreenContent(fragment, flow), composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
