/*
 * Stamps a fixed set of headers onto every request that passes through OkHttp. The Builder
 * collects name/value pairs in a SimpleArrayMap and hands that same map object to the interceptor,
 * so a setHeader call after build still changes what the interceptor sends. On each request the
 * pairs are copied into a rebuilt request.
 */
package com.jalderio.android.httptask.interceptor;

import androidx.collection.SimpleArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {
    public final SimpleArrayMap<String, String> headers;

    private CommonHeaderInterceptor(SimpleArrayMap<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Tolerates a null map, though build() always passes the builder's non-null one.
     */
    public int getHeaderCount() {
        return (headers == null) ? 0 : headers.size();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces rather than appends, so a User-Agent already on the request is
        // overwritten by the common one.
        for (int i = 0; i < headers.size(); ++i) {
            builder.header(headers.keyAt(i), headers.valueAt(i));
        }
        return chain.proceed(builder.build());
    }


    public static class Builder {
        public final SimpleArrayMap<String, String> headers;
        public Builder() {
            headers = new SimpleArrayMap<>();
        }

        public Builder setHeader(String headerKey, String headerValue) {
            // Setting the same name twice keeps only the last value.
            headers.put(headerKey, headerValue);
            return this;
        }

        public Builder setUserAgent(String ua) {
            return setHeader("User-Agent", ua);
        }

        public Builder setAccept(String accept) {
            return setHeader("Accept", accept);
        }

        public Builder setContentType(String contentType) {
            return setHeader("Content-Type", contentType);
        }

        public CommonHeaderInterceptor build() {
            return new CommonHeaderInterceptor(headers);
        }
    }
}
