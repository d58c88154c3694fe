package com.jalderio.android.interfaces.account;

/**
 * The signed-in account whose session token, user id and hash code go with the SDK's requests.
 */
public interface AccountInfoProvider {
    String getToken();
    int getUid();
    String getHashCode();
}
