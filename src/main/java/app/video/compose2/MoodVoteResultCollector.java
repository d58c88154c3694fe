/*
 * Reacts to each mood-vote result a flow emits. An error result shows a toast with its string
 * resource through the captured Context. A success result replaces the mood counts in the captured
 * VideoMoodState with the returned list. The two branches are exclusive, and any other result type
 * ends the collection with an exception.
 */
package app.video.compose2;

import android.content.Context;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.common.extensions.ContextExtensionsKtKt;
import net.lantetix.phone.app.model.data.bean.ReactionCountBean;
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel;
import net.lantetix.phone.compose.state.VideoMoodState;

public final class MoodVoteResultCollector implements FlowCollector {

    public final Context $context;
    public final VideoMoodState $moodState;

    public MoodVoteResultCollector(Context context, VideoMoodState moodState) {
        this.$context = context;
        this.$moodState = moodState;
    }

    @Override
    public final Object emit(Object value, Continuation $completion) {
        IVideoMoodViewModel.MoodVoteResult moodVoteResult = (IVideoMoodViewModel.MoodVoteResult) value;
        Context context;
        // Error results only give user feedback; the mood state is left as it was, so the counts
        // on screen stay unchanged after a failed vote.
        if (moodVoteResult instanceof IVideoMoodViewModel.MoodVoteResult.Error) {
            context = this.$context;
            int errorStrResId = ((IVideoMoodViewModel.MoodVoteResult.Error) moodVoteResult).getErrorStrResId();
            ContextExtensionsKtKt.showToast(context, errorStrResId);
        } else {
            // Only Error and Success are handled; any other subtype throws
            // NoWhenBranchMatchedException, which propagates out of emit and cancels the
            // collection.
            if (!(moodVoteResult instanceof IVideoMoodViewModel.MoodVoteResult.Success)) {
                throw new NoWhenBranchMatchedException();
            }
            // The whole list from the success result goes to updateMoodCountList in one call, not
            // one count at a time.
            List<ReactionCountBean> list = ((IVideoMoodViewModel.MoodVoteResult.Success) moodVoteResult).getList();
            this.$moodState.updateMoodCountList(list);
        }
        return Unit.INSTANCE;
    }

}
