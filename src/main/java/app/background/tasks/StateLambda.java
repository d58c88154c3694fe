/*
 * Holds up to four captured values and, when invoked, runs one of six tasks on them, chosen by
 * type: marking a WorkManager job as foreground, building news pager repository parameters,
 * computing three Compose booleans for the live and video player screens, or recording a timeline
 * drag with its analytics event. Each branch casts the four Objects to the types it expects, so a
 * caller must pass them in that branch's order or invoke() throws ClassCastException. Every branch
 * reads the captured states again on each call, so its result reflects the moment of invocation.
 */
package app.background.tasks;

import android.content.Context;
import android.os.Bundle;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.paging.PagedList;
import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.WorkForegroundUpdater;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.module.player.tracker.GaEvent;
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.app.view.viewmodel.impl.NewsPagerViewModel;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.state.PlayerUiState;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;
import net.lantetix.phone.compose.ui.video.LiveScreenModeL;
import net.lantetix.phone.compose.ui.video.LiveTimerEffectKt;
import net.lantetix.phone.compose.ui.video.LiveTimerState;
import net.lantetix.phone.compose.ui.video.StartTrackingTouchState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class StateLambda implements Function0 {
    // Selects which task invoke() runs on the captured values
    public final int type;
    /**
     * The meaning of first through fourth depends on type; for example, in type 0 they are the
     * updater, the work UUID, the ForegroundInfo and the Context.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public StateLambda(int type, Object first, Object second, Object third, Object fourth) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                final WorkForegroundUpdater workForegroundUpdater = (WorkForegroundUpdater) this.first;
                final UUID uuid = (UUID) this.second;
                final ForegroundInfo foregroundInfo = (ForegroundInfo) this.third;
                final Context context = (Context) this.fourth;
                int staticValue = WorkForegroundUpdater.d;
                String workSpecId = uuid.toString();
                WorkSpec workSpec = workForegroundUpdater.c.getWorkSpec(workSpecId);
                // A missing or finished WorkSpec is rejected with the exception below, so work
                // that is no longer running is not promoted to the foreground.
                if (workSpec == null || workSpec.state.isFinished()) {
                    throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                } else {
                    // Calls startForeground on the updater's b field with the ID string first, and
                    // only then starts the service with a notify intent keyed by the spec's
                    // generational ID; the branch returns null because it has no value to give.
                    workForegroundUpdater.b.startForeground(workSpecId, foregroundInfo);
                    context.startService(SystemForegroundDispatcher.createNotifyIntent(context, WorkSpecKt.generationalId(workSpec), foregroundInfo));
                    return null;
                }
            case 1:
                return NewsPagerViewModel.repositoryParamsWithUrl((Bundle) this.first, (NewsPagerViewModel) this.second, (IPagedNewsRepositoryBase.DbArgs) this.third, (PagedList.Config) this.fourth);
            case 2:
                MutableState mutableState = (MutableState) this.first;
                PlayerErrorState playerErrorState = (PlayerErrorState) this.second;
                State state = (State) this.third;
                MutableState mutableState2 = (MutableState) this.fourth;
                ProvidableCompositionLocal liveScreenLocal = LiveContentListScreenKt.LocalLiveContentListViewModel;
                // This is true only if the first flag is true, the player has no error, the third
                // flag is false and the timer state is ready to connect; && stops at the first
                // failing test, so later states are not read.
                return Boolean.valueOf(((Boolean) mutableState.getValue()).booleanValue()
                        && playerErrorState.hasNoError()
                        && !((Boolean) state.getValue()).booleanValue()
                        && LiveTimerEffectKt.isReadyToConnect((LiveTimerState) mutableState2.getValue()));
            case 3:
                State state2 = (State) this.first;
                MutableState mutableState3 = (MutableState) this.second;
                State state3 = (State) this.third;
                State state4 = (State) this.fourth;
                ProvidableCompositionLocal liveScreenLocal2 = LiveContentListScreenKt.LocalLiveContentListViewModel;
                // When the first flag is true, only the screen mode counts (ExpandVideoInfo or
                // Chatroom); otherwise either of the other two flags is enough, e.g. false, false,
                // true gives true.
                return Boolean.valueOf(((Boolean) state2.getValue()).booleanValue()
                        ? (mutableState3.getValue() instanceof LiveScreenModeL.ExpandVideoInfo) || (mutableState3.getValue() instanceof LiveScreenModeL.Chatroom)
                        : ((Boolean) state3.getValue()).booleanValue() || ((Boolean) state4.getValue()).booleanValue());
            case 4:
                State state5 = (State) this.first;
                PlayerErrorState playerErrorState2 = (PlayerErrorState) this.second;
                State state6 = (State) this.third;
                MutableState mutableState4 = (MutableState) this.fourth;
                ProvidableCompositionLocal videoScreenLocal = VideoContentListScreenKt.LocalVideoContentListViewModel;
                // This is the same test as type 2, with its flags taken from the video screen's
                // states.
                return Boolean.valueOf(((Boolean) state5.getValue()).booleanValue()
                        && playerErrorState2.hasNoError()
                        && !((Boolean) state6.getValue()).booleanValue()
                        && LiveTimerEffectKt.isReadyToConnect((LiveTimerState) mutableState4.getValue()));
            // This branch runs for type 5 and also for any other unlisted type value, including
            // negatives.
            default:
                MutableState mutableState5 = (MutableState) this.first;
                State state7 = (State) this.second;
                PlayerAnalyticsState playerAnalyticsState = (PlayerAnalyticsState) this.third;
                VideoData videoData = ((VideoContentListState.VideoContent) ((State) this.fourth).getValue()).getVideoData();
                // Stores the current progress percentage as a GestureDrag before logging, then
                // reports the timeline setting action with the video's ID, program type, title and
                // program name.
                mutableState5.setValue(new StartTrackingTouchState.GestureDrag(((PlayerUiState.Progress) state7.getValue()).getPercentage()));
                long id = videoData.getId();
                int programType = videoData.getProgramType();
                String title = videoData.getTitle();
                String programName = videoData.getProgramName();
                playerAnalyticsState.setGaAction(id, programType, title, new GaAction.Settting(GaEvent.EasyEvent.Setting.Timeline.INSTANCE), programName);
                return Unit.INSTANCE;
        }
    }
}
