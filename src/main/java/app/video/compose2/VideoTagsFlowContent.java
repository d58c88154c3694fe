/*
 * Replays a VideoTagsFlow_vz2T9sI call with the captured tag list, modifier, start and end padding
 * floats, tag-click callback and flags. The mask from the composer is ignored, and the stored mask
 * is used instead, with its low bit set and passed through updateChangedFlags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoTagsFlowContent implements Function2 {
   public final List tags;
   public final Modifier modifier;
   /**
    * Raw float values forwarded in the same order, start then end, with no conversion or check.
    */
   public final float paddingStart;
   public final float paddingEnd;
   public final Function1 onTagClick;
   public final int changed;
   public final int flags;

   public VideoTagsFlowContent(List tags, Modifier modifier, float paddingStart, float paddingEnd, Function1 onTagClick, int changed, int flags) {
      this.tags = tags;
      this.modifier = modifier;
      this.paddingStart = paddingStart;
      this.paddingEnd = paddingEnd;
      this.onTagClick = onTagClick;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      List tags = this.tags;
      Modifier modifier = this.modifier;
      float paddingStart = this.paddingStart;
      float paddingEnd = this.paddingEnd;
      Function1 onTagClick = this.onTagClick;
      int flags = this.flags;
      // The composer argument is cast without a check, so anything but a Composer fails here with
      // a ClassCastException.
      Composer composer = (Composer) composerArg;
      VideoOverlayScreenKt.VideoTagsFlow_vz2T9sI(tags, modifier, paddingStart, paddingEnd, onTagClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), flags);
      return Unit.INSTANCE;
   }
}
