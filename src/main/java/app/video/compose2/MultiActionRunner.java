/*
 * Packs many small no-argument actions into one class: kind picks a branch, and first and second
 * carry that branch's two inputs, cast to the types the branch expects. The branches invoke a
 * callback with a value, reset comment state, or detach scroll, tracker, layout and network
 * listeners. Others build a time formatter or a Koin parameter holder. Most return Unit, but kinds
 * 2, 9, 11, 12, 13 and the default return a computed value, so callers must know which kind they
 * built. Any kind outside 0 to 13 falls to the default branch.
 */
package app.video.compose2;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean;
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.app.view.viewmodel.ICommentFrameViewModel;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.StartTrackingTouchState;
import net.lantetix.phone.helper.ScrollToTopListener;
import net.lantetix.phone.kotlin.extension.ActivityTrackerListener;
import net.lantetix.phone.module.KeyboardGlobalLayoutListener;
import net.lantetix.phone.module.NetworkMonitor;
import net.lantetix.phone.module.audio.IVoiceNewsTimer;
import net.lantetix.phone.module.audio.RemainingTimeFlowProducer;
import net.lantetix.phone.module.audio.VoiceNewsTimer;
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern;
import net.lantetix.phone.widget.FlowBar;
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter;
import net.lantetix.phone.widget.recyclerview.epoxymodel.FlowBarItemModel;
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow;
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherLargeHolder;

import org.koin.core.parameter.ParametersHolderKt;

public final class MultiActionRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final java.lang.Object first;
    public final java.lang.Object second;

    public MultiActionRunner(int kind, java.lang.Object first, java.lang.Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final java.lang.Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            // Hands second to the Function1 in first. second must be a MoodItemRow or the cast
            // throws.
            case 0: {
                ((Function1) first).invoke((MoodItemRow) second);
                return Unit.INSTANCE;
            }
            // Clears the comment text first, then drops the reply target by passing null to
            // setReplyTarget.
            case 1: {
                CommentBoardState commentBoardState = (CommentBoardState) first;
                ICommentFrameViewModel viewModel = (ICommentFrameViewModel) second;
                commentBoardState.resetCommentText();
                viewModel.setReplyTarget(null);
                return Unit.INSTANCE;
            }
            // Returns true when the flag in state is false, or when the scroll sits at its
            // maximum. For example, value 300 with maxValue 300 gives true even while the flag is
            // true.
            case 2: {
                MutableState state = (MutableState) first;
                ScrollState scrollState = (ScrollState) second;
                return !((Boolean) state.getValue()).booleanValue() || scrollState.getValue() == scrollState.getMaxValue();
            }
            case 3: {
                ((Function1) first).invoke((java.lang.String) second);
                return Unit.INSTANCE;
            }
            // Records a Seek action for the video currently held in the State, reading id, program
            // type, title and program name from its VideoData at call time.
            case 4: {
                PlayerAnalyticsState analyticsState = (PlayerAnalyticsState) first;
                VideoData videoData = ((VideoContentListState.VideoContent) ((State) second).getValue()).getVideoData();
                long id = videoData.getId();
                int programType = videoData.getProgramType();
                String title = videoData.getTitle();
                String programName = videoData.getProgramName();
                analyticsState.setGaAction(id, programType, title, GaAction.Seek.INSTANCE, programName);
                return Unit.INSTANCE;
            }
            // Sets SeekBarDrag before running the callback, so the callback already sees the new
            // state.
            case 5: {
                MutableState state = (MutableState) first;
                Function0 function = (Function0) second;
                state.setValue(StartTrackingTouchState.SeekBarDrag.INSTANCE);
                function.invoke();
                return Unit.INSTANCE;
            }
            // Kinds 6, 7, 8 and 10 each detach a listener or callback held in second from the
            // object in first.
            case 6:
                ((RecyclerView) first).removeOnScrollListener((ScrollToTopListener) second);
                return Unit.INSTANCE;
            case 7:
                ((IActivityTrackerSetter) first).removeTrackers((ActivityTrackerListener) second);
                return Unit.INSTANCE;
            case 8: {
                View view = (View) first;
                KeyboardGlobalLayoutListener listener = (KeyboardGlobalLayoutListener) second;
                view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                return Unit.INSTANCE;
            }
            // Builds a formatter from the TimePattern1 pattern in the given locale. The zone is
            // set so that formatting an Instant uses zoneId.
            case 9: {
                Locale locale = (Locale) first;
                ZoneId zoneId = (ZoneId) second;
                return DateTimeFormatter.ofPattern(DateTimeFormatPattern.TimePattern1.INSTANCE.getPattern(), locale).withZone(zoneId);
            }
            // Unregisters only when the monitor's connectivityManager field is non-null. Otherwise
            // nothing happens, and Unit is still returned.
            case 10: {
                NetworkMonitor monitor = (NetworkMonitor) first;
                ConnectivityManager.NetworkCallback callback = (ConnectivityManager.NetworkCallback) second;
                ConnectivityManager connectivityManager = monitor.connectivityManager;
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
                return Unit.INSTANCE;
            }
            // Returns whatever removeTimerListener returns instead of Unit.
            case 11:
                return RemainingTimeFlowProducer.removeTimerListener((VoiceNewsTimer) first, (IVoiceNewsTimer.OnRemainingTimeUpdatedListener) second);
            // Sets the image prefix from the item title and applies a fixed circle background,
            // then returns Boolean.TRUE.
            case 12: {
                FlowBarItemModel.ViewHolder holder = (FlowBarItemModel.ViewHolder) first;
                FlowBar.IFlowBarData data = (FlowBar.IFlowBarData) second;
                holder.getImage().setPrefix(data.getTitle());
                holder.getImage().setImageResource(net.lantetix.phone.R.drawable.bg_subcategory_circle);
                return java.lang.Boolean.TRUE;
            }
            // Builds a Koin parameter holder of three values in order: the holder's tag, the
            // weather bean and the holder's day period model.
            case 13: {
                java.lang.Object[] arr = new java.lang.Object[3];
                WeatherLargeHolder holder = (WeatherLargeHolder) first;
                DailyWeatherBean bean = (DailyWeatherBean) second;
                arr[0] = holder.tag;
                arr[1] = bean;
                arr[2] = holder.getDayPeriodModel();
                return ParametersHolderKt.parametersOf(arr);
            }
            // Works the same as kind 13 but takes the first list element instead of a bean. An
            // empty list makes get(0) throw IndexOutOfBoundsException.
            default: {
                java.lang.Object[] arr = new java.lang.Object[3];
                WeatherLargeHolder holder = (WeatherLargeHolder) first;
                List list = (List) second;
                arr[0] = holder.tag;
                arr[1] = list.get(0);
                arr[2] = holder.getDayPeriodModel();
                return ParametersHolderKt.parametersOf(arr);
            }
        }
    }
}
