/*
 * Stores the arguments of one composable call so it can be replayed later as a Function2 that
 * takes a Composer and a changed mask. The kind value is fixed at construction and picks the
 * target. invoke casts the composer and forwards the two strings, the modifier, an adjusted copy
 * of the stored changed mask and the stored flags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.AdContentScreenKt;
import net.lantetix.phone.compose.ui.video.VideoSeekBarKt;

/**
 * Restart block shared by two composables with the same argument shape. Kind 0 re-invokes
 * AdvertiserInfoRow, and any other kind re-invokes VideoProgressInfo.
 */
public final class AdSeekBarContent implements Function2 {
   // selects which composable is re-invoked
   public final int kind;
   public final String windowProgress;
   public final String totalProgress;
   public final Modifier modifier;
   /**
    * Changed mask captured from the original call, kept so the replay reuses it.
    */
   public final int changed;
   /**
    * Passed unchanged as the last argument of either target.
    */
   public final int flags;

   public AdSeekBarContent(String windowProgress, String totalProgress, Modifier modifier, int changed, int flags, int kind) {
      this.kind = kind;
      this.windowProgress = windowProgress;
      this.totalProgress = totalProgress;
      this.modifier = modifier;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The changedArg supplied at replay is never read. Only the captured mask reaches the
      // target, with its low bit set and passed through updateChangedFlags.
      int changed = this.changed;
      switch (this.kind) {
         case 0: {
            String windowProgress = this.windowProgress;
            String totalProgress = this.totalProgress;
            Modifier modifier = this.modifier;
            int flags = this.flags;
            Composer composer = (Composer) composerArg;
            AdContentScreenKt.AdvertiserInfoRow(windowProgress, totalProgress, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
            return Unit.INSTANCE;
         }
         // Every kind other than 0 lands here, so an unexpected value still renders
         // VideoProgressInfo rather than failing.
         default: {
            String windowProgress = this.windowProgress;
            String totalProgress = this.totalProgress;
            Modifier modifier = this.modifier;
            int flags = this.flags;
            Composer composer = (Composer) composerArg;
            VideoSeekBarKt.VideoProgressInfo(windowProgress, totalProgress, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
            return Unit.INSTANCE;
         }
      }
   }
}
