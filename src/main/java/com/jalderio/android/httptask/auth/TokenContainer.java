/*
 * Exposes a single token string through getToken, with no other members.
 */
package com.jalderio.android.httptask.auth;

public interface TokenContainer {
    String getToken();
}
