package io.privobex.android.sdk.messaging.ui.interfaces;

/**
 * Asked to sign the user in when a guest touches an input that only members may use.
 */
public interface SignInListener {
    void signIn();
}
