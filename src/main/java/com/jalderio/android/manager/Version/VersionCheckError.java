/*
 * Wraps an HttpTaskError as the cause of a version-check failure, keyed by a status code with an
 * optional message.
 */
package com.jalderio.android.manager.Version;

import com.jalderio.android.httptask.error.HttpTaskError;
import com.jalderio.android.interfaces.error.ErrorObject;

public class VersionCheckError extends ErrorObject<HttpTaskError> {

    public VersionCheckError(int statusCode) {
        super(statusCode);
    }

    public VersionCheckError(int statusCode, String message, HttpTaskError error) {
        super(statusCode, message, error);
    }
}
