/*
 * Converts the messaging endpoint's aggregated-data reply into an array with one AggregatedData
 * per message, in the same order. Each entry gets a creation time in epoch milliseconds, parsed
 * with the shared local ISO 8601 format, plus a map from content to count flattened from the
 * message's count maps.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.text.ParseException;
import java.util.Map;
import retrofit2.Call;

/**
 * Ends ChatroomManager.getAggregatedData.
 */
final class AggregatedDataCallback extends ChatroomCallback<MessagingEndpoint.AggregatedDataResponse, AggregatedData[]> {

    AggregatedDataCallback(ChatroomSession session, Context context, Call<MessagingEndpoint.AggregatedDataResponse> call,
            TaskCompletionSource<AggregatedData[]> resultSource, TaskCompletionSource<AggregatedData[]> errorSource) {
        super(session, context, call, resultSource, errorSource);
    }

    @Override
    AggregatedData[] convert(MessagingEndpoint.AggregatedDataResponse body) {
        // A null body or message list yields an empty array, never null.
        if (body == null || body.messages == null) {
            return new AggregatedData[0];
        }
        AggregatedData[] result = new AggregatedData[body.messages.length];
        for (int i = 0; i < result.length; i++) {
            MessagingEndpoint.AggregatedMessage message = body.messages[i];
            AggregatedData data = new AggregatedData();
            try {
                // A missing date (NullPointerException) or one the format rejects (ParseException)
                // leaves createdDate at 0 instead of failing the whole conversion.
                data.createdDate = DateFormats.INSTANCE.iso8601SimpleLocal.parse(message.createdDate).getTime();
            } catch (ParseException | NullPointerException e) {
                data.createdDate = 0;
            }
            if (message.aggregated != null) {
                // Each entry counts how often its content was sent.
                for (Map<?, ?> counts : message.aggregated) {
                    // Every map is merged into one, so if the same key appears in two maps, the
                    // later value replaces the earlier one.
                    for (Map.Entry<?, ?> entry : counts.entrySet()) {
                        // Values that are not numbers are skipped, and intValue truncates, so a
                        // JSON 2.7 is stored as 2.
                        if (entry.getValue() instanceof Number) {
                            data.data.put(String.valueOf(entry.getKey()), ((Number) entry.getValue()).intValue());
                        }
                    }
                }
            }
            result[i] = data;
        }
        return result;
    }
}
