/*
 * Turns the metadata response into a map from key to ChatMetadata for the task's result, keeping
 * only the entries that report themselves public; HTTP and transport errors go through
 * ChatroomCallback.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import androidx.collection.SimpleArrayMap;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import retrofit2.Call;

/**
 * Ends ChatroomManager.getMetadata: the public chat metadata by key.
 */
final class MetadataCallback extends ChatroomCallback<MessagingEndpoint.MetadataResponse, SimpleArrayMap<String, ChatMetadata>> {

    MetadataCallback(ChatroomSession session, Context context, Call<MessagingEndpoint.MetadataResponse> call,
            TaskCompletionSource<SimpleArrayMap<String, ChatMetadata>> resultSource, TaskCompletionSource<SimpleArrayMap<String, ChatMetadata>> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    SimpleArrayMap<String, ChatMetadata> convert(MessagingEndpoint.MetadataResponse body) {
        SimpleArrayMap<String, ChatMetadata> metadata = new SimpleArrayMap<>();
        // A missing body or list yields an empty map rather than an error.
        if (body != null && body.meta != null) {
            for (MessagingEndpoint.MetadataResponse.ChatMeta meta : body.meta) {
                if (meta.isPublicMeta()) {
                    // With duplicate keys the later entry replaces the earlier one, since put
                    // overwrites.
                    metadata.put(meta.key, new ChatMetadata(meta));
                }
            }
        }
        return metadata;
    }
}
