/*
 * OkHttp interceptor that rebuilds every outgoing request, has AuthorizationHandler write the held
 * authorization's credentials into the builder when one was given, and passes the rebuilt request
 * down the chain.
 */
package com.jalderio.android.httptask.interceptor;

import androidx.annotation.Nullable;

import com.jalderio.android.httptask.AuthorizationHandler;
import com.jalderio.android.httptask.auth.HttpAuthorization;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp interceptor that adds the credentials of an {@link HttpAuthorization} to requests.
 */
public class AuthInterceptor implements Interceptor {
    public final HttpAuthorization authorization;

    public AuthInterceptor(@Nullable HttpAuthorization authorization) {
        this.authorization = authorization;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // With a null authorization the request goes on with no credentials added.
        if (authorization != null) {
            AuthorizationHandler.addCredentials(authorization, builder);
        }
        return chain.proceed(builder.build());
    }
}
