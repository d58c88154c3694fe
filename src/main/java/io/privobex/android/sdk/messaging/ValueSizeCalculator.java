package io.privobex.android.sdk.messaging;

import com.squareup.moshi.Moshi;

import java.nio.charset.StandardCharsets;

/**
 * Size of a metadata value as the server counts it: the bytes of its JSON text.
 */
public final class ValueSizeCalculator {

    private ValueSizeCalculator() {
    }

    public static int sizeOf(Object value) {
        String json = new Moshi.Builder().build().adapter(Object.class).toJson(value);
        return json.getBytes(StandardCharsets.UTF_8).length;
    }
}
