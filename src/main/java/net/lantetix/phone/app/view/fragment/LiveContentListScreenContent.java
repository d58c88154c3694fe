/*
 * Compose content lambda that draws LiveContentListScreen with the fragment's video frame and live
 * content list view models, its result launcher and the video flow. LiveContentListThemeContent
 * wraps it in the app theme as a remembered lambda keyed by the number used in its trace event.
 */
package net.lantetix.phone.app.view.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;

public final class LiveContentListScreenContent implements Function2 {
    public final LiveContentListFragment fragment;
    public final Flow videoFlow;

    public LiveContentListScreenContent(LiveContentListFragment liveContentListFragment, Flow flow) {
        this.fragment = liveContentListFragment;
        this.videoFlow = flow;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bridges Kotlin's erased Function2 signature to the typed overload below.
        invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Compose's generated skip check: when the low two bits of changed equal 2 and the
        // composer is skipping, the group is skipped instead of redrawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace events are emitted only while a composition trace is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-475578746, changed, -1, "net.lantetix.phone.app.view.fragment.LiveContentListFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LiveContentListFragment.kt:85)");
            }
            LiveContentListScreenKt.LiveContentListScreen(fragment.getVideoFrameViewModel(), fragment.getLiveContentListViewModel(), fragment.resultLauncher, this.videoFlow, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
