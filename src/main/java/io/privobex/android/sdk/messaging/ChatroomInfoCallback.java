/*
 * Completes the chatroom-info task with the ChatroomInfo that the parsed chat profile response
 * builds of itself; failures are handled by ChatroomCallback.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import retrofit2.Call;

/**
 * Ends ChatroomManager.getChatroomInfo.
 */
final class ChatroomInfoCallback extends ChatroomCallback<MessagingEndpoint.ChatProfileResponse, ChatroomInfo> {

    ChatroomInfoCallback(ChatroomSession session, Context context, Call<MessagingEndpoint.ChatProfileResponse> call,
            TaskCompletionSource<ChatroomInfo> resultSource, TaskCompletionSource<ChatroomInfo> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    ChatroomInfo convert(MessagingEndpoint.ChatProfileResponse body) {
        // Conversion is left wholly to the response type, so any change in how a profile maps to
        // ChatroomInfo belongs there.
        return body.toChatroomInfo();
    }
}
