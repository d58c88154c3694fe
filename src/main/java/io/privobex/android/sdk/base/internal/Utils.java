/*
 * Setup helpers for networking and image loading: an Executor that hands work to an Android
 * Handler, a rebuild of the shared OkHttp client with SDK headers, and Glide hooks that fetch a
 * wrapped URL type through a custom stream loader.
 */
package io.privobex.android.sdk.base.internal;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jalderio.android.httptask.jaldeRioHttpUtils;
import com.jalderio.android.httptask.interceptor.CommonHeaderInterceptor;

import io.privobex.android.sdk.base.proguard.GlideStreamLoader;
import io.privobex.android.sdk.base.proguard.GlideUrlWrapper;

import java.io.InputStream;
import java.util.Collections;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class Utils {
    public static class HandlerThreadExecutor implements Executor {
        public final Handler handler;

        public HandlerThreadExecutor(@NonNull Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // Queues the runnable on the handler's thread and returns at once without waiting for
            // it to run.
            handler.post(runnable);
        }
    }

    public static void initOkHttpClient() {
        // Starts from the client jaldeRioHttpUtils already holds, so interceptors added earlier
        // are kept in the rebuilt client.
        OkHttpClient.Builder builder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        boolean hasCommonHeaderInterceptor = false;

        // prevent to add duplicate interceptors.
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof CommonHeaderInterceptor) {
                hasCommonHeaderInterceptor = true;
                break;
            }
        }

        if (!hasCommonHeaderInterceptor) {
            // Adds the SDK version header and uses the platform http.agent property as the user
            // agent.
            builder = builder.addInterceptor(
                    new CommonHeaderInterceptor.Builder()
                            .setHeader("X-SDK-Version", "Android v0.23.0")
                            .setUserAgent(System.getProperty("http.agent"))
                            .build());
        }

        // Limits the rebuilt client to HTTP/1.1 before installing it as the shared client.
        jaldeRioHttpUtils.initOkHttpClient(builder.protocols(Collections.singletonList(Protocol.HTTP_1_1)));
    }

    @SuppressWarnings("unused")
    public static void configGlide(Context context) {
        // Swaps the loader for GlideUrlWrapper models, so objects from getGlideUrl load as
        // InputStreams through GlideStreamLoader.
        Glide.get(context).getRegistry().replace(GlideUrlWrapper.class, InputStream.class,
                new GlideStreamLoader.StreamLoaderFactory());
    }

    @SuppressWarnings("unused")
    public static Object getGlideUrl(String url) {
        return new GlideUrlWrapper(url);
    }
}
