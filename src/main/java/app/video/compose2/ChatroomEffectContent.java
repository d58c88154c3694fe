/*
 * Holds every argument of one ChatroomEffect call so that Compose can run that call again when its
 * recompose scope is invalidated. The constructor captures the room id, the manager, the video
 * content, the read-only states, the three mutable holders and two bit masks. invoke(Composer,
 * int) replays ChatroomEffect with exactly those objects, and the boxed invoke adapts the
 * Function2 signature to it.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.ChatroomEffectKt;
import net.lantetix.phone.module.chatroom.ChatRoomManager;

public final class ChatroomEffectContent implements Function2 {

    public final int $chatRoomId;
    public final ChatRoomManager $chatRoomManager;
    public final VideoContentListState.VideoContent $videoContent;
    public final State $messages;
    public final State $connectState;
    public final State $typingState;
    public final State $unreadState;
    public final MutableState $visibilityHolder;
    public final MutableState $inputHolder;
    public final MutableState $scrollHolder;
    public final State $errorState;
    /**
     * Changed-flag mask from the first call; on replay its lowest bit is set and the result is
     * passed through updateChangedFlags, so even a stored 0 reaches ChatroomEffect with that bit
     * on.
     */
    public final int $$changed;
    /**
     * Default-parameter mask, forwarded through updateChangedFlags without the extra bit being
     * set.
     */
    public final int $$default;

    public ChatroomEffectContent(int chatRoomId, ChatRoomManager chatRoomManager, VideoContentListState.VideoContent videoContent, State messages, State connectState, State typingState, State unreadState, MutableState visibilityHolder, MutableState inputHolder, MutableState scrollHolder, State errorState, int changed, int defaults) {
        this.$chatRoomId = chatRoomId;
        this.$chatRoomManager = chatRoomManager;
        this.$videoContent = videoContent;
        this.$messages = messages;
        this.$connectState = connectState;
        this.$typingState = typingState;
        this.$unreadState = unreadState;
        this.$visibilityHolder = visibilityHolder;
        this.$inputHolder = inputHolder;
        this.$scrollHolder = scrollHolder;
        this.$errorState = errorState;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    /**
     * The int argument is not read; only the masks captured at construction reach ChatroomEffect,
     * so every replay carries the first call's flags.
     */
    public final void invoke(Composer composer, int changed) {
        ChatroomEffectKt.ChatroomEffect(this.$chatRoomId, this.$chatRoomManager, this.$videoContent, this.$messages, this.$connectState, this.$typingState, this.$unreadState, this.$visibilityHolder, this.$inputHolder, this.$scrollHolder, this.$errorState, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default));
    }

    /**
     * Unboxes the two arguments for the typed overload and returns Unit; a changed argument that
     * is not an Integer fails the cast before anything is composed.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        this.invoke((Composer) composer, ((Integer) changed).intValue());
        return Unit.INSTANCE;
    }

}
