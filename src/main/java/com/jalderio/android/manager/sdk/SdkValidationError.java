package com.jalderio.android.manager.sdk;

import com.jalderio.android.interfaces.error.ErrorObject;

/**
 * Ids: 1 the request failed, 2 the app's signature does not match, 3 the server refused.
 */
public class SdkValidationError extends ErrorObject<Object> {

    public SdkValidationError(int statusCode) {
        super(statusCode);
    }

    public SdkValidationError(int statusCode, String message, Object error) {
        super(statusCode, message, error);
    }
}
