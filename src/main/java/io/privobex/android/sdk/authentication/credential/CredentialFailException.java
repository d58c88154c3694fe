package io.privobex.android.sdk.authentication.credential;

/**
 * The app's credential could not be validated.
 */
public class CredentialFailException extends Exception {

    public CredentialFailException(String message) {
        super(message);
    }

    /**
     * The server refused the application id or signature. Retrying cannot help until the app's
     * setup changes.
     */
    public static class WrongInformationException extends CredentialFailException {
        public WrongInformationException() {
            super("The application id or the app signature was refused.");
        }
    }
}
