package io.privobex.android.sdk.messaging.ui.interfaces;

import io.privobex.android.sdk.messaging.ChatroomManager;

/**
 * Hears whether the app's credential was validated when the output view connects.
 */
public interface CredentialAuthorizeListener {
    void onSuccess(ChatroomManager chatroomManager);

    void onFailure(Exception e);
}
