/*
 * Compose content lambda that applies ComposeLanteTixTheme and renders
 * LiveContentListScreenContent inside it for the same fragment and flow.
 */
package net.lantetix.phone.app.view.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.compose.theme.ThemeKt;

public final class LiveContentListThemeContent implements Function2 {
    public final LiveContentListFragment fragment;
    public final Flow videoFlow;

    public LiveContentListThemeContent(LiveContentListFragment liveContentListFragment, Flow flow) {
        this.fragment = liveContentListFragment;
        this.videoFlow = flow;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Same skip check as in LiveContentListScreenContent: changed bits equal to 2 with a
        // skipping composer jump to the group end.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(732469096, changed, -1, "net.lantetix.phone.app.view.fragment.LiveContentListFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (LiveContentListFragment.kt:84)");
            }
            // rememberComposableLambda keeps the inner lambda across recompositions, under the
            // same key that LiveContentListScreenContent uses for its trace event, and true marks
            // it trackable. The trailing 54 and 6 are the changed flags passed to each call.
            ThemeKt.ComposeLanteTixTheme((Function2)ComposableLambdaKt.rememberComposableLambda(-475578746, true, new LiveContentListScreenContent(fragment, videoFlow), composer, 54), composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
