/*
 * Assembles a Retrofit from a host provider, an OkHttp client template and extra interceptors,
 * using Moshi for conversion. The setters return this for chaining, and create builds a new
 * Retrofit on each call.
 */
package com.jalderio.android.httptask;

import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class RetrofitCreator {
    public HostProvider hostProvider;
    public final ArrayList<Interceptor> interceptors = new ArrayList<>();

    public OkHttpClient.Builder clientBuilder;

    /**
     * Add a interceptor
     *
     * @param interceptor Interceptor
     * @return this
     */
    public RetrofitCreator addInterceptors(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public RetrofitCreator setHostProvider(HostProvider hostProvider) {
        this.hostProvider = hostProvider;
        return this;
    }

    public RetrofitCreator setOkHttpClient(OkHttpClient okHttpClient) {
        clientBuilder = okHttpClient.newBuilder();
        return this;
    }

    public Retrofit create() {
        // Without a host there is no base URL, so create returns null.
        if (hostProvider == null) {
            return null;
        }

        // The default client builder is cached in clientBuilder, so later create calls reuse it.
        if (clientBuilder == null) {
            clientBuilder = jaldeRioHttpUtils.getOkHttpClient().newBuilder();
        }

        // Building and copying the template gives each create call its own builder, so added
        // interceptors never build up in clientBuilder across calls.
        OkHttpClient.Builder httpClientBuilder = clientBuilder.build().newBuilder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                httpClientBuilder.addInterceptor(interceptor);
            }
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is read from hostProvider at each create call, so a changed host takes
        // effect on the next call.
        builder
                .baseUrl(hostProvider.getHost())
                .addConverterFactory(MoshiConverterFactory.create())
                .client(httpClientBuilder.build());

        return builder.build();
    }
}
