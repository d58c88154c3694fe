/*
 * Captures the arguments of one VideoPage call so the call can be replayed with a Composer
 * supplied later. These are a page index and video item, visibility and loading State, the pager
 * state, comment flag and board, two analytics record objects, the player analytics state, a
 * modifier and an event callback. invoke copies every field to a local and passes them in
 * constructor order, followed by two mask words and flags.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord;
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord;

public final class VideoPageContent implements Function2 {
    public final State visibleState;
    public final CommentBoardState commentBoardState;
    public final int changed;
    public final MutableState commentFlag;
    public final int flags;
    public final Modifier modifier;
    public final int changedDefault;
    public final State loadingState;
    /**
     * pagerState is shared with the caller, so scrolls made through it are visible to both.
     */
    public final PagerState pagerState;
    /**
     * The GA4 and DMP record objects are kept by reference and handed to VideoPage unchanged; this
     * class reads nothing from them.
     */
    public final DmpVideoItemRecord dmpRecord;
    /**
     * index is stored as a primitive, so a holder stays tied to the page position it was built
     * for, even if the pager state later moves.
     */
    public final int index;
    public final Function1 onEvent;
    public final PlayerAnalyticsState analyticsState;
    public final Ga4ScreenRecord ga4Record;
    public final VideoContentListState.VideoContent video;

    public VideoPageContent(int index, VideoContentListState.VideoContent video, State visibleState, State loadingState, PagerState pagerState, MutableState commentFlag, CommentBoardState commentBoardState, Ga4ScreenRecord ga4Record, DmpVideoItemRecord dmpRecord, PlayerAnalyticsState analyticsState, Modifier modifier, Function1 onEvent, int changed, int changedDefault, int flags) {
        this.index = index;
        this.video = video;
        this.visibleState = visibleState;
        this.loadingState = loadingState;
        this.pagerState = pagerState;
        this.commentFlag = commentFlag;
        this.commentBoardState = commentBoardState;
        this.ga4Record = ga4Record;
        this.dmpRecord = dmpRecord;
        this.analyticsState = analyticsState;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.changed = changed;
        this.changedDefault = changedDefault;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        int index = this.index;
        VideoContentListState.VideoContent videoContent = this.video;
        State visibleState = this.visibleState;
        State loadingState = this.loadingState;
        PagerState pagerState = this.pagerState;
        MutableState commentFlag = this.commentFlag;
        CommentBoardState commentBoardState = this.commentBoardState;
        Ga4ScreenRecord ga4ScreenRecord = this.ga4Record;
        DmpVideoItemRecord dmpVideoItemRecord = this.dmpRecord;
        PlayerAnalyticsState playerAnalyticsState = this.analyticsState;
        Modifier modifier = this.modifier;
        Function1 onEvent = this.onEvent;
        int flags = this.flags;
        // A non-Composer argument throws ClassCastException. The Integer argument is
        // ignored in favour of the captured masks.
        Composer composer = (Composer) $composer;
        // With changed = 16 and changedDefault = 2, VideoPage receives updateChangedFlags(17) and
        // updateChangedFlags(2); bit 0 is forced only on the first word.
        VideoContentListScreenKt.VideoPage(index, videoContent, visibleState, loadingState, pagerState, commentFlag, commentBoardState, ga4ScreenRecord, dmpVideoItemRecord, playerAnalyticsState, modifier, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedDefault), flags);
        return Unit.INSTANCE;
    }
}
