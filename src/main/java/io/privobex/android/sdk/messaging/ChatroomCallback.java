/*
 * Base of the Retrofit callbacks that turn one chatroom HTTP call into a Task. Subclasses supply
 * only convert, which maps the parsed body to the task's value, and this class decides between
 * success and failure. A 2xx response runs convert and sets the result, while any other status or
 * a transport failure sets an exception instead.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskCompletionSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends a chatroom request: the converted body completes resultSource; an HTTP error or a failed
 * call fails errorSource. The manager passes the same source as both.
 */
abstract class ChatroomCallback<T, R> implements Callback<T> {
    public final ChatroomSession session;
    public final Context context;
    public final Call<T> call;
    public final TaskCompletionSource<R> resultSource;
    public final TaskCompletionSource<R> errorSource;

    ChatroomCallback(ChatroomSession session, Context context, Call<T> call,
                     TaskCompletionSource<R> resultSource, TaskCompletionSource<R> errorSource) {
        this.session = session;
        this.context = context;
        this.call = call;
        this.resultSource = resultSource;
        this.errorSource = errorSource;
    }

    abstract R convert(T body);

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            // convert may get a null body, as with an empty 2xx answer, and each subclass decides
            // how to treat it; trySetResult leaves an already completed source unchanged instead
            // of throwing.
            resultSource.trySetResult(convert(response.body()));
        } else {
            // Only the status code goes into the message, e.g. a 403 gives "HTTP 403"; the error
            // body is not read.
            errorSource.trySetException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("HTTP " + response.code())));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        errorSource.trySetException(new MessagingException(t));
    }
}
