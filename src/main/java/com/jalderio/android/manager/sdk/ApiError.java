package com.jalderio.android.manager.sdk;

/**
 * Error body of a failed SDK request.
 */
public class ApiError {
    public int code;
    public String message;

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + "}";
    }
}
