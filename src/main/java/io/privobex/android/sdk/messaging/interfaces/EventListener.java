/*
 * Callback interface that ChatroomSession and the chatroom callbacks drive: the connection events
 * come from connecting and disconnecting, onMessageAdded from polling, and onMessageRemoved and
 * onPinnedMessageUpdated from the remove and unpin callbacks.
 */
package io.privobex.android.sdk.messaging.interfaces;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import io.privobex.android.sdk.messaging.ChatMetadata;
import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;

/**
 * Events of a chatroom session, delivered on the main thread.
 */
public interface EventListener {
    void onConnected();

    /**
     * Gets the same exception that fails the connect task.
     */
    void onConnectFailed(Exception e);

    void onDisconnected();

    /**
     * Called for each poll request that fails to reach the server; polling carries on afterwards.
     */
    void onError(Exception e);

    void onChatWriteModeChanged(ChatMode mode);

    void onInputIntervalChanged(int intervalInSec);

    void onUserUpdated(User[] users);

    void userCount(int userCount);

    void onMessageAdded(Message message);

    void onMessageRemoved(String id);

    void onRawDataAdded(Message rawData);

    void onAggregatedDataAdded(SimpleArrayMap<String, Integer> data);

    /**
     * Null means that no message is pinned, as the unpin callback sends.
     */
    void onPinnedMessageUpdated(@Nullable Message msg);

    void onUserJoined(User[] users);

    void onUserLeft(Integer[] userIds);

    void onMetadataUpdated(SimpleArrayMap<String, ChatMetadata> metadata);

    void onMessageFlushed();
}
