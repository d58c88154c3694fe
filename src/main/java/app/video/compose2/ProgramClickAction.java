/*
 * Click handler for a program entry. It builds a Program click event from the captured video
 * content's program id, name and image, hands the event to onProgramClick, then sets the
 * follow-dialog state to false.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramClickAction implements Function0 {
   public final Function1 onProgramClick;
   public final VideoContentListState.VideoContent videoContent;
   public final MutableState followDialogState;

   public ProgramClickAction(Function1 onProgramClick, VideoContentListState.VideoContent videoContent, MutableState followDialogState) {
      this.onProgramClick = onProgramClick;
      this.videoContent = videoContent;
      this.followDialogState = followDialogState;
   }

   @Override
   public final Object invoke() {
      VideoContentListState.VideoContent content = this.videoContent;
      long programId = content.getVideoData().getProgramId();
      String programName = content.getVideoData().getProgramName();
      String programImg = content.getVideoData().getProgramImg();
      // The fourth Program argument is always false in this handler.
      VideoOverlayClickEvent.Program program = new VideoOverlayClickEvent.Program(programId, programName, programImg, false);
      this.onProgramClick.invoke(program);
      // The state is cleared only after the callback returns, so the callback still sees the
      // earlier value. If the callback throws, the state is left unchanged.
      this.followDialogState.setValue(Boolean.FALSE);
      return Unit.INSTANCE;
   }
}
