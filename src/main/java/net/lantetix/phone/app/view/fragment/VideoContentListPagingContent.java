package net.lantetix.phone.app.view.fragment;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

/**
 * Paging variant of the screen. pagingFlow is passed first and itemFlow last, and the constructor
 * takes them in that same order.
 */
public final class VideoContentListPagingContent implements Function2 {
    public final Flow pagingFlow;
    public final VideoContentListFragment fragment;
    public final Flow itemFlow;

    public VideoContentListPagingContent(Flow pagingFlow, VideoContentListFragment fragment, Flow itemFlow) {
        this.pagingFlow = pagingFlow;
        this.fragment = fragment;
        this.itemFlow = itemFlow;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        Composer composer = (Composer) composerValue;
        int intValue = ((Number) changedValue).intValue();
        // Low bits equal to 2 mean no inputs changed. The body is skipped when the composer
        // permits.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace start and end share one condition, so they stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(371896627, intValue, -1,
                        "net.lantetix.phone.app.view.fragment.VideoContentListFragment.setComposeContent.<anonymous>.<anonymous> (VideoContentListFragment.kt:144)");
            }
            VideoContentListScreenKt.VideoContentListScreenWithPaging(pagingFlow, fragment.getVideoFrameViewModel(), fragment.getVideoContentListViewModel(),
                    fragment.getHaveReadViewModel(),
                    fragment.getHitPvApiModel(), itemFlow, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
