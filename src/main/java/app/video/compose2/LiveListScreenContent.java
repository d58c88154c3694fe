/*
 * Wraps a LiveListScreen call as composable content. It captures the frame view model, the result
 * launcher and a flow. On invoke it either skips the group or calls LiveListScreen with those
 * values, with trace events around the call when tracing is active.
 */
package app.video.compose2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;

public final class LiveListScreenContent implements Function2 {
   public final IVideoFrameViewModel frameViewModel;
   public final ActivityResultLauncher launcher;
   public final Flow flow;

   public LiveListScreenContent(IVideoFrameViewModel frameViewModel, ActivityResultLauncher launcher, Flow flow) {
      this.frameViewModel = frameViewModel;
      this.launcher = launcher;
      this.flow = flow;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      // The group is skipped only when the low two bits of the mask equal 2 and the composer
      // reports skipping. For example, a mask of 6 (binary 110) masks to 2 and skips.
      if ((changed & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(586508683, changed, -1, "net.lantetix.phone.compose.ui.video.LiveContentListScreen.<anonymous> (LiveContentListScreen.kt:147)");
         }

         // Passes a literal 0 as LiveListScreen's changed mask rather than deriving one from
         // changed.
         LiveContentListScreenKt.LiveListScreen(this.frameViewModel, this.launcher, this.flow, composer, 0);
         // This check matches the one before traceEventStart, so start and end stay paired.
         if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
         }
      }
      return Unit.INSTANCE;
   }
}
