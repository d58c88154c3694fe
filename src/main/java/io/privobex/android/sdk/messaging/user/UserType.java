/*
 * Enumerates the three user kinds the messaging module distinguishes.
 */
package io.privobex.android.sdk.messaging.user;

public enum UserType {
    ONLINE_USER,
    SUPERVISOR,
    BLOCKED
}
