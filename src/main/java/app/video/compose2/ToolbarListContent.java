/*
 * Replays one of two composable calls, chosen by which constructor built the instance. Both
 * constructors fill the same generic first, second and third slots with different types. invoke
 * casts them back according to kind, then calls either LiveChatroomContainerL or MoodIcon with
 * those values, the modifier, the click callback, the captured changed mask and the flags.
 */
package app.video.compose2;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.theme.Dimens;
import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;
import net.lantetix.phone.compose.ui.video.VideoContentToolbarKt;

public final class ToolbarListContent implements Function2 {
   // 0 re-invokes the landscape chatroom container, 1 the toolbar list
   public final int kind;
   /**
    * Holds the message list for kind 0 and the mood state for kind 1. The second and third slots
    * likewise hold the chat State and LazyListState, or the video data and toolbar info.
    */
   public final Object first;
   public final Modifier modifier;
   public final Object second;
   public final Object third;
   public final Function1 onClickEvent;
   public final int changed;
   public final int flags;

   /**
    * Chatroom form. It fixes kind at 0, so invoke casts first to List, second to State and third
    * to LazyListState.
    */
   public ToolbarListContent(List messages, Modifier modifier, State state, LazyListState listState, Function1 onClickEvent, int changed, int flags) {
      this.kind = 0;
      this.first = messages;
      this.modifier = modifier;
      this.second = state;
      this.third = listState;
      this.onClickEvent = onClickEvent;
      this.changed = changed;
      this.flags = flags;
   }

   /**
    * Toolbar form. It fixes kind at 1 and takes the modifier fourth, after the three slot values,
    * while the chatroom form takes it second.
    */
   public ToolbarListContent(VideoMoodState moodState, VideoData video, Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo, Modifier toolbarModifier, Function1 onClickEvent, int changed, int flags) {
      this.kind = 1;
      this.first = moodState;
      this.second = video;
      this.third = toolbarInfo;
      this.modifier = toolbarModifier;
      this.onClickEvent = onClickEvent;
      this.changed = changed;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int changed = this.changed;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      // Each constructor fixes kind, so the casts below match the stored types. The default branch
      // handles kind 1.
      switch (this.kind) {
         case 0: {
            List messages = (List) first;
            Modifier modifier = this.modifier;
            State state = (State) second;
            LazyListState listState = (LazyListState) third;
            Function1 onClickEvent = this.onClickEvent;
            int flags = this.flags;
            Composer composer = (Composer) composerArg;
            // The changedArg from the composer is ignored. The captured mask, with its low bit set
            // and passed through updateChangedFlags, is used instead.
            LiveChatroomContainerKt.LiveChatroomContainerL(messages, modifier, state, listState, onClickEvent, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
            return Unit.INSTANCE;
         }
         default: {
            VideoMoodState moodState = (VideoMoodState) first;
            VideoData video = (VideoData) second;
            Dimens.VideoContentToolbar.ToolbarInfo toolbarInfo = (Dimens.VideoContentToolbar.ToolbarInfo) third;
            Modifier toolbarModifier = this.modifier;
            Function1 onClickEvent = this.onClickEvent;
            int flags = this.flags;
            Composer composer = (Composer) composerArg;
            VideoContentToolbarKt.MoodIcon(moodState, video, toolbarInfo, toolbarModifier, onClickEvent, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
            return Unit.INSTANCE;
         }
      }
   }
}
