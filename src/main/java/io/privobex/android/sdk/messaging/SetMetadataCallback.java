/*
 * Completes the set-metadata task with no value on a success status; the body is ignored and
 * failures go through ChatroomCallback.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Ends ChatroomManager.setMetadata.
 */
final class SetMetadataCallback extends ChatroomCallback<ResponseBody, Void> {

    SetMetadataCallback(ChatroomSession session, Context context, Call<ResponseBody> call,
            TaskCompletionSource<Void> resultSource, TaskCompletionSource<Void> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    Void convert(ResponseBody body) {
        // The stored values are not read back or sent to listeners here.
        return null;
    }
}
