/*
 * Captures one VideoOverlayScreen call: ten arguments plus the changed and defaults bit masks. On
 * invoke it passes them back in the same order, together with the composer it is given, so the
 * overlay is drawn again from the state objects it held.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

/**
 * Restart block for VideoOverlayScreen. It keeps every argument of the last call so the overlay
 * can be recomposed on its own with the same inputs.
 */
public final class VideoOverlayScreenContent implements Function2 {
   public final VideoContentListState.VideoContent video;
   public final PlayerErrorState errorState;
   public final PlayerAnalyticsState analyticsState;
   public final CommentBoardState commentBoardState;
   public final VideoMoodState moodState;
   public final Modifier modifier;
   public final boolean showControls;
   public final boolean showComments;
   /**
    * Function0 and Function1 are raw types here, so onClose and onClickEvent are passed on without
    * any type check.
    */
   public final Function0 onClose;
   public final Function1 onClickEvent;
   public final int changed;
   /**
    * This bit mask is forwarded as VideoOverlayScreen's last argument, and the shown code never
    * reads or changes it.
    */
   public final int defaults;

   /**
    * Each argument is stored exactly as given, with no checks, so the block keeps references to
    * the caller's state objects and sees any later changes made to them.
    */
   public VideoOverlayScreenContent(VideoContentListState.VideoContent video, PlayerErrorState errorState, PlayerAnalyticsState analyticsState, CommentBoardState commentBoardState, VideoMoodState moodState, Modifier modifier, boolean showControls, boolean showComments, Function0 onClose, Function1 onClickEvent, int changed, int defaults) {
      this.video = video;
      this.errorState = errorState;
      this.analyticsState = analyticsState;
      this.commentBoardState = commentBoardState;
      this.moodState = moodState;
      this.modifier = modifier;
      this.showControls = showControls;
      this.showComments = showComments;
      this.onClose = onClose;
      this.onClickEvent = onClickEvent;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // composerArg must be a Composer; any other object makes this cast throw ClassCastException.
      Composer composer = (Composer) composerArg;
      // The incoming flags are ignored. The stored changed flags get bit 0 set so the
      // restarted call cannot skip, and defaults is forwarded unchanged.
      VideoOverlayScreenKt.VideoOverlayScreen(this.video, this.errorState, this.analyticsState, this.commentBoardState, this.moodState, this.modifier, this.showControls, this.showComments, this.onClose, this.onClickEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
      // Unit is returned because Function2 must give back an Object.
      return Unit.INSTANCE;
   }
}
