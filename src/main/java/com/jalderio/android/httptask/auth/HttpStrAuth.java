/*
 * Sets the bearer to the string held in the token field.
 */
package com.jalderio.android.httptask.auth;

import com.jalderio.android.httptask.Credentials;

public class HttpStrAuth implements HttpAuthorization {
	public String token;

	public HttpStrAuth(String token) {
		this.token = token;
	}

	@Override
	public void onHeaderAuth(Credentials authorization) {
		// Reads the field on every call, so reassigning token changes later headers.
		authorization.setBearer(token);
	}
}
