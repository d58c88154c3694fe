/*
 * Checks that this app's signing certificate matches the hash a server holds for a package.
 * validate first looks in the static validatedKeys cache; on a miss it fetches the hash with the
 * token, caches it, and then verifySignature compares it with the SHA-1 hex of the app's own
 * signature. Results come only through the listener: onSuccess, or an SdkValidationError with id 1
 * for a network failure, 2 for a mismatch, or 3 for an HTTP error response.
 */
package com.jalderio.android.manager.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.jalderio.android.httptask.error.HttpTaskError;
import com.jalderio.android.utils.jaldeRioUtils;

import java.util.HashMap;

import okio.ByteString;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SdkValidator {
    private static final String TAG = jaldeRioUtils.getLogTag(SdkValidator.class.getSimpleName());
    
    public Retrofit retrofit;
    /**
     * Package name to server hash, shared by all validators in the process. Entries are stored
     * before the signature check, so a hash that failed to match stays cached too.
     */
    public static final HashMap<String, String> validatedKeys = new HashMap<String, String>();
    public SdkValidationTask validationTask;
    public Call pendingCall;

    public interface ValidationResultListener{
        void onSuccess();
        void onFailure(SdkValidationError errorObject);
    }

    public SdkValidator(Retrofit retrofit) {
        this.retrofit = retrofit;

        validationTask = retrofit.create(SdkValidationTask.class);
    }

    public void cancel() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    public void validate(final Context context, final String packageName, final String token, final ValidationResultListener listener){
        if(listener == null)
            return;

        String key = validatedKeys.get(packageName);
        // A cached key is checked locally with no request. On a mismatch verifySignature has
        // already reported error 2, and validation stops there.
        if (key != null) {
            if (verifySignature(context, key, listener))
                listener.onSuccess();
            return;
        }

        // Only one request is kept per validator. A cancelled call still reports through its own
        // listener's onFailure with id 1, since no cancel check is made there.
        if (pendingCall != null) {
            pendingCall.cancel();
        }

        // if not yet, then check with server
        pendingCall = validationTask.getHashKey(packageName, token);
        pendingCall.enqueue(new Callback<SdkValidationTask.HashKeyResponse>() {

            @Override
            public final void onResponse(Call<SdkValidationTask.HashKeyResponse> call, Response<SdkValidationTask.HashKeyResponse> response) {
                if(!response.isSuccessful()) {
                    // The error body is converted to ApiError with this Retrofit instance's
                    // converters and attached to error 3.
                    ApiError apiError = HttpTaskError.parseError(retrofit, response, ApiError.class);
                    listener.onFailure(new SdkValidationError(3, "", apiError));
                    return;
                }

                String androidKey = response.body().android_certificate;
                validatedKeys.put(packageName, androidKey);
                if(verifySignature(context, androidKey, listener))
                    listener.onSuccess();
            }

            @Override
            public final void onFailure(Call<SdkValidationTask.HashKeyResponse> call, Throwable t) {
                listener.onFailure(new SdkValidationError(1, "", new HttpTaskError(HttpTaskError.getThrowableMappingId(call, t))));
            }
        });
    }

    public final boolean verifySignature(Context context, String hashkey, ValidationResultListener listener) {
        // If the package lookup throws, the array stays empty, the loop is skipped and the local
        // hash remains the empty string.
        Signature[] sigs = new Signature[0];
        try {
            sigs = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String localHashKey = "";
        // With several signatures, only the last one's hash is kept for the comparison.
        for (Signature signature : sigs) {
            localHashKey = ByteString.of(signature.toByteArray()).sha1().hex();
        }

        // A null server hash or any difference is reported to the listener here as error 2, so
        // callers only act on a true result.
        if (localHashKey == null || hashkey == null || !localHashKey.equals(hashkey)) {
            listener.onFailure(new SdkValidationError(2));
            return false;
        }
        return true;
    }
}
