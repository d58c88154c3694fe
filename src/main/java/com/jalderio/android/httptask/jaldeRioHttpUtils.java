package com.jalderio.android.httptask;

import okhttp3.OkHttpClient;

public class jaldeRioHttpUtils {

    public static OkHttpClient okHttpClient;

    /**
     * One client for the whole SDK, so every Retrofit built from it shares its connection pool.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * Replaces the shared client, e.g. with one that adds common headers.
     */
    public static synchronized void initOkHttpClient(OkHttpClient.Builder builder) {
        okHttpClient = builder.build();
    }
}
