package io.privobex.android.sdk.messaging;

/**
 * A member's role in a chat. The managers (GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, MODERATOR) may
 * pin and remove messages and block users; BLOCKED members' messages reach no one.
 */
public enum Role {
    GLOBAL_MANAGER,
    LOCAL_MANAGER,
    MASTER,
    MODERATOR,
    NORMAL,
    BLOCKED,
    UNKNOWN;

    /**
     * UNKNOWN for a null or unrecognised name.
     */
    public static Role fromString(String name) {
        if (name != null) {
            for (Role role : values()) {
                if (role.name().equals(name)) {
                    return role;
                }
            }
        }
        return UNKNOWN;
    }

    public boolean isManager() {
        return this == GLOBAL_MANAGER || this == LOCAL_MANAGER || this == MASTER || this == MODERATOR;
    }
}
