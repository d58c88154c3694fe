/*
 * Builds an Authorization header from a bearer token, which getBearer formats as "Bearer abc" for
 * the token "abc".
 */
package com.jalderio.android.httptask;

import com.jalderio.android.utils.jaldeRioUtils;

public class Credentials {
    public String bearer;

    public boolean hasBearer() {
        return !jaldeRioUtils.isEmptyString(bearer);
    }

    public String getHeaderKey() {
        return "Authorization";
    }

    public void setBearer(String token) {
        bearer = token;
    }

    public String getBearer() {
        return String.format("%s %s", "Bearer", bearer);
    }

}
