package chatroom.events;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

import net.lantetix.phone.module.chatroom.ChatRoomEvent;
import net.lantetix.phone.module.chatroom.IChatRoomEventListener;

public final class ChatRoomEventForwarder implements IChatRoomEventListener {
    // selects which kind of event is forwarded to the channel
    public final int kind;
    public final ProducerScope producerScope;

    public ChatRoomEventForwarder(int kind, ProducerScope producerScope) {
        this.kind = kind;
        this.producerScope = producerScope;
    }

    @Override
    public final void onEvent(ChatRoomEvent event) {
        SendChannel channel = this.producerScope;
        switch (this.kind) {
            case 0:
                if (event instanceof ChatRoomEvent.ConnectState) {
                    // trySend never suspends, so it can be called from this plain callback. Java
                    // cannot name trySend (its JVM name is mangled); offer does the same send, and a
                    // full or closed channel's failure is dropped as trySend's result was.
                    try {
                        channel.offer(event);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            case 1:
                if (event instanceof ChatRoomEvent.ChatMessage) {
                    // Only the message payload is sent, not the wrapping event.
                    try {
                        channel.offer(((ChatRoomEvent.ChatMessage) event).getData());
                    } catch (Throwable ignored) {
                    }
                }
                return;
            default:
                if (event instanceof ChatRoomEvent.ViewerCount) {
                    // Only the count is sent.
                    try {
                        channel.offer(((ChatRoomEvent.ViewerCount) event).getCount());
                    } catch (Throwable ignored) {
                    }
                }
                return;
        }
    }
}
