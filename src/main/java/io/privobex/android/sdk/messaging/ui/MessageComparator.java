/*
 * Orders messages by getCreatedDate, earliest first. Equal dates compare as 0.
 */
package io.privobex.android.sdk.messaging.ui;

import io.privobex.android.sdk.messaging.Message;

import java.util.Comparator;

/**
 * Oldest message first, as the list shows them.
 */
public final class MessageComparator implements Comparator<Message> {
    public final ChatroomOutputView.MessageAdapter adapter;

    public MessageComparator(ChatroomOutputView.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Message a, Message b) {
        // Long.compare avoids the overflow that subtracting and casting to int could give.
        return Long.compare(a.getCreatedDate(), b.getCreatedDate());
    }
}
