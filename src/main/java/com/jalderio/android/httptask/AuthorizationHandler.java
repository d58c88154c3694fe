package com.jalderio.android.httptask;

import com.jalderio.android.httptask.auth.HttpAuthorization;

import okhttp3.Request;

public class AuthorizationHandler {

    /**
     * Asks the authorization for its credentials and sets the bearer header when there is one.
     */
    public static void addCredentials(HttpAuthorization authorization, Request.Builder builder) {
        Credentials credentials = new Credentials();
        authorization.onHeaderAuth(credentials);
        if (credentials.hasBearer()) {
            builder.header(credentials.getHeaderKey(), credentials.getBearer());
        }
    }
}
