/*
 * Function0 that, when invoked, unregisters a stored chat-room listener from the manager's
 * listener collection and returns Unit. The constructor takes a ChatRoomEventForwarder but keeps
 * it as the general listener interface.
 */
package chatroom.events;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.chatroom.ChatRoomManager;
import net.lantetix.phone.module.chatroom.IChatRoomEventListener;

public final class ListenerRemover implements Function0 {
    public final int kind;
    public final ChatRoomManager manager;
    public final IChatRoomEventListener listener;

    public ListenerRemover(ChatRoomManager manager, ChatRoomEventForwarder listener, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // every kind removes its listener the same way
        this.manager.getChatRoomEventListeners().remove(this.listener);
        return Unit.INSTANCE;
    }
}
