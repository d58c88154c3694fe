/*
 * Holds one chat metadata entry copied from an endpoint response; the value stays untyped until
 * getValue(Class) converts it.
 */
package io.privobex.android.sdk.messaging;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import org.json.JSONException;

public class ChatMetadata {
    public String key;
    public Object value;

    public ChatMetadata(MessagingEndpoint.MetadataResponse.ChatMeta meta) {
        key = meta.key;
        value = meta.value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Builds a new Moshi per call; a JsonDataException from a type mismatch is rethrown as
     * JSONException with the same message.
     */
    public <T> T getValue(Class<T> type) throws JSONException {
        T value = null;
        Moshi moshi = new Moshi.Builder().build();
        try {
            value = moshi.adapter(type).fromJsonValue(this.value);
        } catch (JsonDataException ex) {
            throw new JSONException(ex.getMessage());
        }
        return value;
    }
}
