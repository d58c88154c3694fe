/*
 * Holds the three arguments and the changed flags of one LiveChatroomItemP call. When invoked with
 * a composer, it calls LiveChatroomItemP again with the same values.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;

/**
 * Restart block for LiveChatroomItemP. It has no defaults mask, so only the stored flags, with bit
 * 0 set, are passed on.
 */
public final class LiveChatroomItemPContent implements Function2 {
   public final String title;
   public final String subtitle;
   public final boolean selected;
   /**
    * These are the changed flags of the call this block restarts.
    */
   public final int changed;

   public LiveChatroomItemPContent(String title, String subtitle, boolean selected, int changed) {
      this.title = title;
      this.subtitle = subtitle;
      this.selected = selected;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // The flags passed in changedArg are never read; only the stored changed value feeds
      // updateChangedFlags.
      int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      LiveChatroomContainerKt.LiveChatroomItemP(this.title, this.subtitle, this.selected, composer, updatedFlags);
      // Unit is returned because Function2 must give back an Object.
      return Unit.INSTANCE;
   }
}
