/*
 * Runs one of four zero-argument actions over two captured State objects, chosen by kind. Kinds 0
 * to 2 return a Boolean computed from the two states' current values. Any other kind reads a
 * callback from the first state, sends it a Reload event built from the second state's video data,
 * and returns Unit.
 */
package app.video.compose2;

import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class VideoStateDispatcher implements Function0 {
   // selects which state check or action runs
   public final int kind;
   public final State firstState;
   public final State secondState;

   public VideoStateDispatcher(State firstState, State secondState, int kind) {
      this.kind = kind;
      this.firstState = firstState;
      this.secondState = secondState;
   }

   @Override
   public final Object invoke() {
      State secondState = this.secondState;
      State firstState = this.firstState;
      switch (this.kind) {
         case 0:
            // True only when the first state holds true and the lifecycle in the second is at
            // least RESUMED. For example, true with STARTED gives false.
            return ((Boolean) firstState.getValue()).booleanValue()
                  && ((Lifecycle.State) secondState.getValue()).isAtLeast(Lifecycle.State.RESUMED);
         // Kinds 1 and 2 compute the same conjunction. Because && short-circuits, the second state
         // is not read when the first is false.
         case 1: {
            return ((Boolean) firstState.getValue()).booleanValue() && ((Boolean) secondState.getValue()).booleanValue();
         }
         case 2: {
            return ((Boolean) firstState.getValue()).booleanValue() && ((Boolean) secondState.getValue()).booleanValue();
         }
         default: {
            ((Function1) firstState.getValue())
                  .invoke(new VideoOverlayClickEvent.Reload(((VideoContentListState.VideoContent) secondState.getValue()).getVideoData()));
            return Unit.INSTANCE;
         }
      }
   }
}
