/*
 * Restarts one of two vertical video pager composables with arguments captured at construction.
 * Variant 0 calls VideoVerticalPager with the video list as a State, and variant 1 calls
 * VideoVerticalPagerWithPaging with it as LazyPagingItems. The type of the constructor's first
 * argument sets the variant, and both constructors fill the same fields. invoke uses only its
 * first argument, the composer, and passes the stored changed mask with its low bit forced on.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

/**
 * Restart callback for the vertical video pager (variant 0) or its paging variant (variant 1).
 */
public final class VideoVerticalPagerContent3 implements Function2 {
    /**
     * 0 or 1, fixed by the constructor; invoke treats every value other than 0 as the paging case.
     */
    public final int variant;
    public final State shouldBeRunning;
    public final State videoSize;
    public final PagerState pagerState;
    public final CommentBoardState commentBoardState;
    public final PlayerAnalyticsState playerAnalyticsState;
    public final Modifier modifier;
    public final Function1 onEvent;
    /**
     * changed is the original changed bitmask, which invoke ORs with 1 to force the restart.
     * defaults is the default-parameter bitmask, forwarded unchanged.
     */
    public final int changed,
    defaults;
    // A State for variant 0, LazyPagingItems for variant 1
    public final Object videos;

    /**
     * Paging constructor, variant 1. Its parameter order, with items first and videoSize fifth,
     * mirrors VideoVerticalPagerWithPaging.
     */
    public VideoVerticalPagerContent3(LazyPagingItems lazyPagingItems, State shouldBeRunning, PagerState pagerState, CommentBoardState commentBoardState, State videoSize, PlayerAnalyticsState playerAnalyticsState, Modifier modifier, Function1 onEvent, int changed, int defaults) {
        this.variant = 1;
        // Stored in the shared Object field, which invoke casts back to LazyPagingItems; the type
        // stored here must agree with variant.
        this.videos = lazyPagingItems;
        this.defaults = defaults;
        this.changed = changed;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.playerAnalyticsState = playerAnalyticsState;
        this.videoSize = videoSize;
        this.shouldBeRunning = shouldBeRunning;
        this.pagerState = pagerState;
        this.commentBoardState = commentBoardState;
    }

    /**
     * Plain-list constructor, variant 0. Its order follows VideoVerticalPager, with videoSize
     * second and the videos State fifth.
     */
    public VideoVerticalPagerContent3(State shouldBeRunning, State videoSize, PagerState pagerState, CommentBoardState commentBoardState, State videos, PlayerAnalyticsState playerAnalyticsState, Modifier modifier, Function1 onEvent, int changed, int defaults) {
        this.variant = 0;
        this.videos = videos;
        this.defaults = defaults;
        this.changed = changed;
        this.onEvent = onEvent;
        this.modifier = modifier;
        this.playerAnalyticsState = playerAnalyticsState;
        this.videoSize = videoSize;
        this.shouldBeRunning = shouldBeRunning;
        this.pagerState = pagerState;
        this.commentBoardState = commentBoardState;
    }


    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Each branch copies the fields into locals and passes them in its target's order. The two
        // orders differ: videoSize is second for the plain pager and fifth for the paging one, and
        // videos is fifth here and first there.
        switch (this.variant) {
            case 0:
                State shouldBeRunning = this.shouldBeRunning;
                State videoSize = this.videoSize;
                PagerState pagerState = this.pagerState;
                CommentBoardState commentBoardState = this.commentBoardState;
                State videos = (State) this.videos;
                PlayerAnalyticsState playerAnalyticsState = this.playerAnalyticsState;
                Modifier modifier = this.modifier;
                Function1 onEvent = this.onEvent;
                int defaults = this.defaults;
                VideoContentListScreenKt.VideoVerticalPager(
                        shouldBeRunning,
                        videoSize,
                        pagerState,
                        commentBoardState,
                        videos,
                        playerAnalyticsState,
                        modifier,
                        onEvent,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        defaults
                );
                break;
            // Every non-zero variant lands here; this last case needs no break because control
            // falls through to the return.
            default:
                // The cast holds because only the paging constructor stores a LazyPagingItems and
                // also sets variant to 1.
                LazyPagingItems items = (LazyPagingItems) this.videos;
                State shouldBeRunning2 = this.shouldBeRunning;
                PagerState pagerState2 = this.pagerState;
                CommentBoardState commentBoardState2 = this.commentBoardState;
                State videoSize2 = this.videoSize;
                PlayerAnalyticsState playerAnalyticsState2 = this.playerAnalyticsState;
                Modifier modifier2 = this.modifier;
                Function1 onEvent2 = this.onEvent;
                int defaults2 = this.defaults;
                VideoContentListScreenKt.VideoVerticalPagerWithPaging(
                        items,
                        shouldBeRunning2,
                        pagerState2,
                        commentBoardState2,
                        videoSize2,
                        playerAnalyticsState2,
                        modifier2,
                        onEvent2,
                        composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                        defaults2
                );
        }

        // Unit.INSTANCE stands for the absent result of a Kotlin Function2.
        return Unit.INSTANCE;
    }
}
