/*
 * OkHttp calls authenticate after a 401. Returning null hands that 401 to the caller, and
 * returning a request sends it again. The refresh runs synchronously on the calling thread through
 * a separate Retrofit for identityHost, and it changes the token stored in the shared Identity.
 */
package io.privobex.android.sdk.authentication.identity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.privobex.android.sdk.authentication.internal.Utils;
import io.privobex.android.sdk.base.internal.AppApiEndpoint;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers a 401 by refreshing the identity's token on the identity host and repeating the request
 * once with the new token. A guest, or a refresh that fails, gives up.
 */
public class IdentityAuthenticator implements Authenticator {
    public final String identityHost;
    public final Identity identity;

    public IdentityAuthenticator(String identityHost, Identity identity) {
        this.identityHost = identityHost;
        this.identity = identity;
    }

    @Nullable
    @Override
    public Request authenticate(@Nullable Route route, @NonNull Response response) throws IOException {
        // A non-null prior response means this 401 already follows a retry or redirect, so only
        // the first 401 in a chain triggers a refresh, which prevents an endless loop.
        if (identity.isGuest() || response.priorResponse() != null) {
            return null;
        }
        // execute() blocks, and an IOException it throws leaves authenticate, which makes the
        // original call fail.
        retrofit2.Response<AppApiEndpoint.TokenResult> refreshed = Utils.createAppRetrofit(identityHost)
                .create(AppApiEndpoint.class)
                .refreshToken(identity.getToken())
                .execute();
        // Any unsuccessful refresh, or one whose body carries no token, gives up and lets the
        // original 401 through.
        if (!refreshed.isSuccessful() || refreshed.body() == null || refreshed.body().token == null) {
            return null;
        }
        identity.resetToken(refreshed.body().token);
        // header() replaces any existing Authorization value rather than adding a second one.
        return response.request().newBuilder()
                .header("Authorization", "Bearer " + identity.getToken())
                .build();
    }
}
