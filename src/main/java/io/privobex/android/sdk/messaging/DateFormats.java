package io.privobex.android.sdk.messaging;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the messaging server.
 */
public final class DateFormats {
    public static final DateFormats INSTANCE = new DateFormats();

    /**
     * ISO 8601 in UTC with milliseconds, e.g. "2020-01-31T08:30:00.000Z".
     */
    public final SimpleDateFormat iso8601SimpleLocal;

    private DateFormats() {
        iso8601SimpleLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso8601SimpleLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
}
