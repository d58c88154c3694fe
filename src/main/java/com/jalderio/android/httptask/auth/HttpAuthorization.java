package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

public interface HttpAuthorization {
    /**
     * Fills the credentials a request is sent with.
     */
    void onHeaderAuth(Credentials authorization);
}
