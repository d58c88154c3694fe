/*
 * Sets the bearer from a TokenContainer each time headers are authorized.
 */
package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

public class HttpDefaultAuth implements HttpAuthorization {
    public TokenContainer tokenContainer;

    public HttpDefaultAuth(TokenContainer tokenContainer) {
        this.tokenContainer = tokenContainer;
	}

	@Override
	public void onHeaderAuth(Credentials authorization) {
        // The token is read on every call, so later changes in the container show up in the next
        // header.
        authorization.setBearer(tokenContainer.getToken());
    }
}
