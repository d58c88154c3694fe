/*
 * On a successful remove, tells every listener which message went, taking the id from the request
 * rather than from the response.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.messaging.interfaces.EventListener;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Ends ChatroomManager.removeMessage: the listeners hear which message went.
 */
final class RemoveMessageCallback extends ChatroomCallback<ResponseBody, Void> {

    RemoveMessageCallback(ChatroomSession session, Context context, Call<ResponseBody> call,
            TaskCompletionSource<Void> resultSource, TaskCompletionSource<Void> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    Void convert(ResponseBody body) {
        // Reads the messageId query parameter of the sent URL; if the request had none, listeners
        // get null.
        String id = call.request().url().queryParameter("messageId");
        // Listeners hear this before the task completes, because convert runs before trySetResult.
        for (EventListener listener : session.eventListeners) {
            listener.onMessageRemoved(id);
        }
        return null;
    }
}
