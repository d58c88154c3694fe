/*
 * Chat modes parsed from server strings.
 */
package io.privobex.android.sdk.messaging;

import androidx.annotation.NonNull;

import java.util.Objects;

public enum ChatMode {
    ALL(), LOGIN(), ANCHOR();

    public static final String MODE_ALL = "ALL";
    public static final String MODE_LOGIN = "LOGIN";
    public static final String MODE_ANCHOR = "ANCHOR";

    /**
     * Matching is case-sensitive; any other non-null string, such as "all", falls back to ALL,
     * while null throws NullPointerException.
     */
    public static ChatMode fromString(String chatModeStr) {
        ChatMode mode;
        switch (Objects.requireNonNull(chatModeStr)) {
            case MODE_ALL:
                mode = ALL;
                break;
            case MODE_LOGIN:
                mode = LOGIN;
                break;
            case MODE_ANCHOR:
                mode = ANCHOR;
                break;
            default:
                mode = ALL;
                break;
        }
        return mode;
    }

    @NonNull
    @Override
    public String toString() {
        // Constant names are already upper case, so this returns the same text as name().
        return super.toString().toUpperCase();
    }
}
