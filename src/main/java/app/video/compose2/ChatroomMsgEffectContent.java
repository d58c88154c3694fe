/*
 * Captures the arguments of one ChatroomMsgEffect call so that Compose can run it again with the
 * same objects when its scope needs recomposing. The chat messages, the snapshot message list, the
 * connect state and its mutable holder, and the room, effect and loading states are stored once at
 * construction and handed back unchanged on every replay. Unlike the ChatroomEffect holder, it
 * keeps no default mask, because ChatroomMsgEffect takes only the changed flags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.ChatroomEffectKt;
import net.lantetix.phone.module.chatroom.ChatRoomManager;

public final class ChatroomMsgEffectContent implements Function2 {

    public final ChatRoomManager $chatRoomManager;
    public final VideoContentListState.VideoContent $videoContent;
    public final State $chatMessages;
    /**
     * The same SnapshotStateList instance goes to every replay, so items added by one run are
     * still there in the next.
     */
    public final SnapshotStateList $messageList;
    public final State $connectState;
    public final MutableState $connectStateHolder;
    public final State $roomState;
    public final State $effectState;
    public final State $loadingState;
    /**
     * Changed-flag mask of the first call; the replay sets its lowest bit before passing it
     * through updateChangedFlags.
     */
    public final int $$changed;

    public ChatroomMsgEffectContent(ChatRoomManager chatRoomManager, VideoContentListState.VideoContent videoContent, State chatMessages, SnapshotStateList messageList, State connectState, MutableState connectStateHolder, State roomState, State effectState, State loadingState, int changed) {
        this.$chatRoomManager = chatRoomManager;
        this.$videoContent = videoContent;
        this.$chatMessages = chatMessages;
        this.$messageList = messageList;
        this.$connectState = connectState;
        this.$connectStateHolder = connectStateHolder;
        this.$roomState = roomState;
        this.$effectState = effectState;
        this.$loadingState = loadingState;
        this.$$changed = changed;
    }

    /**
     * Ignores the incoming int and forwards the stored mask instead, so the result does not depend
     * on what the caller passes.
     */
    public final void invoke(Composer composer, int changed) {
        ChatroomEffectKt.ChatroomMsgEffect(this.$chatRoomManager, this.$videoContent, this.$chatMessages, this.$messageList, this.$connectState, this.$connectStateHolder, this.$roomState, this.$effectState, this.$loadingState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }

    /**
     * Bridges the untyped Function2 call to the typed overload; it returns Unit whatever the
     * composable does.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

}
