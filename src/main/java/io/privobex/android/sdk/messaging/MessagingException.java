package io.privobex.android.sdk.messaging;

public class MessagingException extends Exception {

    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(Throwable cause) {
        super(cause);
    }

    /**
     * The request was not sent: the chatroom is in the wrong state or an argument is invalid, or
     * the server refused it.
     */
    public static class RequestRejectedException extends MessagingException {
        public RequestRejectedException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * The current user's role does not allow the request.
     */
    public static class PermissionException extends MessagingException {
        public PermissionException(String message) {
            super(message);
        }
    }

    /**
     * The SDK is not set up for the request, e.g. the credential has no account id.
     */
    public static class InternalException extends MessagingException {
        public InternalException(String message) {
            super(message);
        }
    }
}
