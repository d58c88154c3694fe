/*
 * Re-invokes LivePage during a Compose restart with the exact arguments captured at construction.
 * These are the view model, page position, video, pager state, playback flags, chat manager,
 * several state holders, analytics records, modifier and two callbacks. It implements Function2 so
 * the runtime can call it with the current composer and an int, but only the composer is used.
 * LivePage takes two changed masks, so both are kept here and both are refreshed through
 * updateChangedFlags on each restart.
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
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord;
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord;
import net.lantetix.phone.module.chatroom.ChatRoomManager;

/**
 * Restart callback that re-invokes the live page composable with updated change flags.
 */
public final class LivePageContent implements Function2 {
    public final IVideoFrameViewModel iVideoFrameViewModel;
    /**
     * Position of this page in the pager, forwarded as-is.
     */
    public final int pageIndex;
    public final VideoContentListState.VideoContent video;
    public final PagerState pagerState;
    /**
     * The playback flags are stored by value in final fields, so a restart replays the values from
     * the original call even if the caller's variables have changed since.
     */
    public final boolean autoPlay;
    public final boolean mute;
    public final ChatRoomManager chatRoomManager;
    public final State liveState;
    public final State progressState;
    public final MutableState followState;
    public final Ga4ScreenRecord ga4ScreenRecord;
    public final DmpVideoItemRecord dmpVideoItemRecord;
    public final PlayerAnalyticsState playerAnalyticsState;
    public final State overlayState;
    public final Modifier modifier;
    public final State chatState;
    public final Function1 onFirstAction;
    public final Function1 onSecondAction;

    /**
     * changed and changed1 are the two changed bitmasks LivePage takes, kept in the order it takes
     * them. defaults marks which parameters used their default values.
     */
    public final int changed, changed1, defaults;

    public LivePageContent(IVideoFrameViewModel iVideoFrameViewModel, int pageIndex, VideoContentListState.VideoContent video, PagerState pagerState, boolean autoPlay, boolean mute, ChatRoomManager chatRoomManager, State liveState, State progressState, MutableState followState, Ga4ScreenRecord ga4ScreenRecord, DmpVideoItemRecord dmpVideoItemRecord, PlayerAnalyticsState playerAnalyticsState, State overlayState, Modifier modifier, State chatState, Function1 onFirstAction, Function1 onSecondAction, int changed, int changed1, int defaults) {
        this.iVideoFrameViewModel = iVideoFrameViewModel;
        this.pageIndex = pageIndex;
        this.video = video;
        this.pagerState = pagerState;
        this.autoPlay = autoPlay;
        this.mute = mute;
        this.chatRoomManager = chatRoomManager;
        this.liveState = liveState;
        this.progressState = progressState;
        this.followState = followState;
        this.ga4ScreenRecord = ga4ScreenRecord;
        this.dmpVideoItemRecord = dmpVideoItemRecord;
        this.playerAnalyticsState = playerAnalyticsState;
        this.overlayState = overlayState;
        this.modifier = modifier;
        this.chatState = chatState;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;


    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Arguments follow the constructor's parameter order, so a change to LivePage's signature
        // needs both updated together. Only the first mask gets its lowest bit forced to 1, which
        // the runtime reads as a forced recomposition. The second mask goes through
        // updateChangedFlags without that bit.
        LiveContentListScreenKt.LivePage(
                this.iVideoFrameViewModel,
                this.pageIndex,
                this.video,
                this.pagerState,
                this.autoPlay,
                this.mute,
                this.chatRoomManager,
                this.liveState,
                this.progressState,
                this.followState,
                this.ga4ScreenRecord,
                this.dmpVideoItemRecord,
                this.playerAnalyticsState,
                this.overlayState,
                this.modifier,
                this.chatState,
                this.onFirstAction,
                this.onSecondAction,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(this.changed1),
                this.defaults);
        // Unit.INSTANCE is the required return of a Kotlin function whose result carries nothing.
        return Unit.INSTANCE;
    }
}
