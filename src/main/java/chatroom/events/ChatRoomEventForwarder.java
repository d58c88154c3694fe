package chatroom.events;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

import net.lantetix.phone.module.chatroom.ChatRoomEvent;
import net.lantetix.phone.module.chatroom.IChatRoomEventListener;

public final class ChatRoomEventForwarder implements IChatRoomEventListener {
    // selects which kind of event is forwarded to the channel
    public final int param;
    public final ProducerScope producerScope;

    public ChatRoomEventForwarder(int param, ProducerScope producerScope) {
        this.param = param;
        this.producerScope = producerScope;
    }

    @Override
    public final void onEvent(ChatRoomEvent event) {
        SendChannel channel = this.producerScope;
        switch (this.param) {
            case 0:
                if (event instanceof ChatRoomEvent.ConnectState) {
                    // trySend never suspends, so it can be called from this plain callback. If the
                    // channel is full or closed, the send fails without an exception and the
                    // result is ignored.
                    channel.trySend_JP2dKIU(event);
                }
                return;
            case 1:
                if (event instanceof ChatRoomEvent.ChatMessage) {
                    // Only the message payload is sent, not the wrapping event.
                    channel.trySend_JP2dKIU(((ChatRoomEvent.ChatMessage) event).getData());
                }
                return;
            default:
                if (event instanceof ChatRoomEvent.ViewerCount) {
                    // Only the count is sent.
                    channel.trySend_JP2dKIU(((ChatRoomEvent.ViewerCount) event).getCount());
                }
                return;
        }
    }
}
