package callbacks;

import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.interfaces.EventListener;

import java.util.List;

/**
 * Hands a locally made message to the chatroom listeners as if it had arrived.
 */
public final class FakeMessageDispatcher implements Runnable {
    public final List<EventListener> listeners;
    public final Message message;

    public FakeMessageDispatcher(List<EventListener> listeners, Message message) {
        this.listeners = listeners;
        this.message = message;
    }

    @Override
    public void run() {
        for (EventListener listener : listeners) {
            listener.onMessageAdded(message);
        }
    }
}
