/*
 * On a successful unpin, clears the session's pinned message and tells every listener, then
 * completes the task with no value.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.messaging.interfaces.EventListener;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Ends ChatroomManager.unpinMessage: the listeners hear that no message is pinned.
 */
final class UnpinMessageCallback extends ChatroomCallback<ResponseBody, Void> {

    UnpinMessageCallback(ChatroomSession session, Context context, Call<ResponseBody> call,
            TaskCompletionSource<Void> resultSource, TaskCompletionSource<Void> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    Void convert(ResponseBody body) {
        // Cleared before the listeners run, so a listener that reads session.pinnedMessage already
        // sees null.
        session.pinnedMessage = null;
        for (EventListener listener : session.eventListeners) {
            listener.onPinnedMessageUpdated(null);
        }
        return null;
    }
}
