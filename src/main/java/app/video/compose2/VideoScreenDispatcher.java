/*
 * Replays one of nine composable calls, selected by kind, from a shared set of fields: a first
 * value, a second value, a modifier, a changed mask and a defaults mask. The two constructors
 * differ only in parameter order, taking the modifier second or third, and both store the same
 * fields. invoke casts first and second to the types the chosen target expects. It then passes
 * them along with the modifier, the stored changed mask (low bit set, run through
 * updateChangedFlags) and the defaults mask.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.paging.compose.LazyPagingItems;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.state.ReplyTarget;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.ui.video.AdContentScreenKt;
import net.lantetix.phone.compose.ui.video.CommentBottomSheetKt;
import net.lantetix.phone.compose.ui.video.LiveBottomBox;
import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;
import net.lantetix.phone.compose.ui.video.VideoCommentContainerKt;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;
import net.lantetix.phone.compose.ui.video.VideoPlayerScreenKt;

public final class VideoScreenDispatcher implements Function2 {
   // selects which composable is re-invoked
   public final int kind;
   /**
    * The type depends on kind: an Ad for kinds 0 and 1, then a ReplyTarget, LiveBottomBox or
    * CommentBoardState for kinds 2 to 4. Kind 5 takes paging items, kind 6 a State, kind 7 the
    * list state, and any other kind an image URL string.
    */
   public final Object first;
   public final Modifier modifier;
   /**
    * The type depends on kind: a Function1 callback for kinds 0, 3 and 4, a State for 1 and a
    * Function0 for 2. Kinds 5 and 6 take a Flow, kind 7 a CommentBoardState, and any other kind a
    * ContentScale.
    */
   public final Object second;
   public final int changed;
   /**
    * Passed unchanged as the last argument of every target.
    */
   public final int defaults;

   /**
    * Modifier-second form. kind is not checked against the argument types here, so a mismatch
    * shows up only as a ClassCastException when invoke runs.
    */
   public VideoScreenDispatcher(Object first, Modifier modifier, Object second, int changed, int defaults, int kind) {
      this.kind = kind;
      this.first = first;
      this.modifier = modifier;
      this.second = second;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Modifier-third form, for targets whose signature places the modifier after the second value.
    * It stores into the same fields, so invoke behaves the same for either constructor.
    */
   public VideoScreenDispatcher(Object first, Object second, Modifier modifier, int changed, int defaults, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.modifier = modifier;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      // The changedArg supplied at replay is never read; only the stored mask matters.
      int changed = this.changed;
      Object second = this.second;
      Object first = this.first;
      switch (this.kind) {
         case 0: {
            // Kind 0 is AdInfoOverlay, with second as its click callback.
            VideoContentListState.Ad ad = (VideoContentListState.Ad) first;
            Modifier modifier = this.modifier;
            Function1 onClick = (Function1) second;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            AdContentScreenKt.AdInfoOverlay(ad, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         case 1: {
            // Kind 1 is AdScreen. Second is a State here, and the modifier goes third in the call.
            VideoContentListState.Ad ad = (VideoContentListState.Ad) first;
            State state = (State) second;
            Modifier modifier = this.modifier;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            AdContentScreenKt.AdScreen(ad, state, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         case 2: {
            // Kind 2 is ReplyTargetRow, and its callback takes no argument.
            ReplyTarget target = (ReplyTarget) first;
            Modifier modifier = this.modifier;
            Function0 onClick = (Function0) second;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            CommentBottomSheetKt.ReplyTargetRow(target, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Kind 3 is LiveChatroomFooterL, with the box first and a one-argument callback second.
         case 3: {
            LiveBottomBox box = (LiveBottomBox) first;
            Modifier modifier = this.modifier;
            Function1 onClick = (Function1) second;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            LiveChatroomContainerKt.LiveChatroomFooterL(box, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Kind 4 is VideoCommentFooter, built from the comment board state and a one-argument
         // callback.
         case 4: {
            CommentBoardState state = (CommentBoardState) first;
            Modifier modifier = this.modifier;
            Function1 onClick = (Function1) second;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            VideoCommentContainerKt.VideoCommentFooter(state, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Kind 5 is VideoContentListWithPaging, and the flow comes before the modifier in the
         // call.
         case 5: {
            LazyPagingItems items = (LazyPagingItems) first;
            Flow flow = (Flow) second;
            Modifier modifier = this.modifier;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            VideoContentListScreenKt.VideoContentListWithPaging(items, flow, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Kind 6 is VideoContentList, with the same argument order as kind 5 but a State in place
         // of the paging items.
         case 6: {
            State state = (State) first;
            Flow flow = (Flow) second;
            Modifier modifier = this.modifier;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            VideoContentListScreenKt.VideoContentList(state, flow, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Kind 7 is BottomBar, which takes both the list state and the comment board state.
         case 7: {
            VideoContentListState listState = (VideoContentListState) first;
            CommentBoardState boardState = (CommentBoardState) second;
            Modifier modifier = this.modifier;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            VideoContentListScreenKt.BottomBar(listState, boardState, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
         // Every kind above 7, and any negative value, reaches VideoCoverImage. first must then be
         // a String (null passes the cast) and second a ContentScale.
         default: {
            String imageUrl = (String) first;
            Modifier modifier = this.modifier;
            ContentScale scale = (ContentScale) second;
            int defaults = this.defaults;
            Composer composer = (Composer) composerArg;
            VideoPlayerScreenKt.VideoCoverImage(imageUrl, modifier, scale, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
         }
      }
   }
}
