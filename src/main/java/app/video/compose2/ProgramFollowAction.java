/*
 * Follow-toggle handler. From the boolean its caller passes in, it builds a ProgramFollowing event
 * using the captured content's program id, name and image, plus the current value of
 * durationState. It then passes the event to onFollowChange.
 */
package app.video.compose2;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramFollowAction implements Function1 {
   public final Function1 onFollowChange;
   public final VideoContentListState.VideoContent videoContent;
   public final State durationState;

   public ProgramFollowAction(Function1 onFollowChange, VideoContentListState.VideoContent videoContent, State durationState) {
      this.onFollowChange = onFollowChange;
      this.videoContent = videoContent;
      this.durationState = durationState;
   }

   @Override
   public final Object invoke(Object value) {
      // The argument is cast and unboxed, so a null or non-Boolean value throws before any event
      // is built.
      boolean isFollowing = (Boolean) value;
      VideoContentListState.VideoContent content = this.videoContent;
      long programId = content.getVideoData().getProgramId();
      String programName = content.getVideoData().getProgramName();
      String programImg = content.getVideoData().getProgramImg();
      // durationState is read on each invocation, not at construction, so the event carries its
      // value at click time. The state must hold a Number, which is converted with longValue.
      VideoOverlayClickEvent.ProgramFollowing following = new VideoOverlayClickEvent.ProgramFollowing(programId, programName, programImg, isFollowing, ((Number) this.durationState.getValue()).longValue());
      this.onFollowChange.invoke(following);
      return Unit.INSTANCE;
   }
}
