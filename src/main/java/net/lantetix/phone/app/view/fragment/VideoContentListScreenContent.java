package net.lantetix.phone.app.view.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

/**
 * Compose content that renders the non-paging list with the fragment's view models. Its trace key
 * -2014960502 equals the lambda key used in VideoContentListThemedContent.
 */
public final class VideoContentListScreenContent implements Function2 {
    public final VideoContentListFragment fragment;
    public final Flow flow;

    public VideoContentListScreenContent(VideoContentListFragment fragment, Flow flow) {
        this.fragment = fragment;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int intValue = ((Number) changedValue).intValue();
        // Low two bits equal to 2 mean the caller reports no changed inputs. If the composer also
        // allows skipping, the whole body is skipped.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end run under the same check, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2014960502, intValue, -1,
                        "net.lantetix.phone.app.view.fragment.VideoContentListFragment.setComposeContent.<anonymous>.<anonymous> (VideoContentListFragment.kt:130)");
            }
            VideoContentListScreenKt.VideoContentListScreen(fragment.getVideoFrameViewModel(), fragment.getVideoContentListViewModel(),
                    fragment.getHaveReadViewModel(),
                    fragment.getHitPvApiModel(), flow, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
