/*
 * Completes the task of one validation call from Retrofit's callbacks. A successful response with
 * a body becomes the result, and every other outcome becomes an exception. All completions use
 * trySet, so once the source is complete any later outcome is silently dropped instead of
 * throwing.
 */
package io.privobex.android.sdk.authentication.credential;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskCompletionSource;

import helper.ContextHolder;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the validation request of {@link Credential#validate()}. A 400, 401 or 403 answer means the
 * server refused the app's information; other failures may be retried.
 */
final class ValidateCallback implements Callback<AppApiEndpoint.ValidateResult> {
    public final ContextHolder contextHolder;
    public final TaskCompletionSource<AppApiEndpoint.ValidateResult> resultSource;

    ValidateCallback(ContextHolder contextHolder, TaskCompletionSource<AppApiEndpoint.ValidateResult> resultSource) {
        this.contextHolder = contextHolder;
        this.resultSource = resultSource;
    }

    @Override
    public void onResponse(@NonNull Call<AppApiEndpoint.ValidateResult> call,
                           @NonNull Response<AppApiEndpoint.ValidateResult> response) {
        // A 2xx reply with no body, such as a 204, is not treated as success and falls through to
        // the status checks below.
        if (response.isSuccessful() && response.body() != null) {
            resultSource.trySetResult(response.body());
        } else if (response.code() == 400 || response.code() == 401 || response.code() == 403) {
            // WrongInformationException extends CredentialFailException, so a caller can tell a
            // refusal from other failures by its type.
            resultSource.trySetException(new CredentialFailException.WrongInformationException());
        } else {
            // For example, a 500 reply fails with the message "HTTP 500".
            resultSource.trySetException(new CredentialFailException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<AppApiEndpoint.ValidateResult> call, @NonNull Throwable t) {
        // trySetException takes only an Exception, so an Error or other non-Exception throwable is
        // wrapped first.
        resultSource.trySetException(t instanceof Exception ? (Exception) t : new Exception(t));
    }
}
