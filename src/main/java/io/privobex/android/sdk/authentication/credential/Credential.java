/*
 * Keeps the app's authorization state in static fields and fills them through validate. validate
 * reads the application id from manifest metadata and the SHA-1 of the signing certificate, and
 * sends them with the package name to the validation endpoint. On success it stores the returned
 * account id and token and marks the app authorized. setContext must run first, or validate fails
 * with IllegalStateException. After a WrongInformationException, wrongInformation stays set, and
 * later calls fail without any network request. The Parcelable methods write and read these static
 * fields, so unparceling overwrites the process-wide state.
 */
package io.privobex.android.sdk.authentication.credential;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import helper.ContextHolder;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;
import io.privobex.android.sdk.authentication.internal.Utils;

import okio.ByteString;

public final class Credential implements Parcelable {
    /**
     * Once true, validate completes at once without a request. Nothing shown here sets it back to
     * false.
     */
    public static boolean authorized = false;
    public static String accountId;
    public static String key;
    public static Context context;
    public static boolean wrongInformation = false;

    public static Task<Void> validate() {
        final TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        if (authorized) {
            completionSource.setResult(null);
            return completionSource.getTask();
        }

        // Uses the context stored by setContext. With none stored, the returned task fails with
        // IllegalStateException.
        final Context appContext = getContext();
        if (null == appContext) {
            completionSource.setException(new IllegalStateException());
            return completionSource.getTask();
        }

        if (wrongInformation) {
            Exception exception = new CredentialFailException.WrongInformationException();
            Log.e("Privobex\u00a0Credential", exception.toString());
            completionSource.setException(exception);
            return completionSource.getTask();
        }

        ContextHolder contextHolder = new ContextHolder(appContext);
        TaskCompletionSource<AppApiEndpoint.ValidateResult> resultSource = new TaskCompletionSource<>();
        // The client is built with the key held at this moment. Utils only adds an auth header
        // when that key is non-empty.
        AppApiEndpoint endpoint = Utils.createAppRetrofit("app.privobex.net").create(AppApiEndpoint.class);

        // Stays empty when the package is not found, or when the metadata entry is missing or is
        // neither a String nor an Integer.
        String appId = "";
        try {
            ApplicationInfo applicationInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                BaseBundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    Object value = metaData.get("io.privobex.sdk.ApplicationId");
                    if (value instanceof String) {
                        appId = (String) value;
                    } else if (value instanceof Integer) {
                        // Only NameNotFoundException is caught below, so this exception escapes
                        // validate to its caller instead of failing the returned task.
                        throw new IllegalArgumentException("App Ids cannot be directly placed in the manifest.They must be placed in the string resource file.");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // SHA-1 of the signing certificate; with several signatures the last one is used
        String signatureHash = "";
        // An empty array makes the loop a no-op when the package lookup fails, leaving
        // signatureHash empty.
        Signature[] signatures = new Signature[0];
        try {
            signatures = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (Signature signature : signatures) {
            signatureHash = ByteString.of(signature.toByteArray()).sha1().hex();
        }

        // The second argument has the form "<signature hex>@<package name>". The returned task
        // completes only when ValidateCallback completes resultSource.
        endpoint.validate(appId, String.format("%s@%s", signatureHash, appContext.getPackageName()))
                .enqueue(new ValidateCallback(contextHolder, resultSource));

        return resultSource.getTask()
                .continueWithTask(new Continuation<AppApiEndpoint.ValidateResult, Task<Void>>() {
                    @Override
                    public Task<Void> then(@NonNull Task<AppApiEndpoint.ValidateResult> task) throws Exception {
                        TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
                        if (task.isSuccessful()) {
                            final AppApiEndpoint.ValidateResult result = task.getResult();
                            // These writes are the only place in validate where key, accountId and
                            // authorized are set. Later calls to createAppRetrofit pick up the new
                            // key.
                            accountId = result.account_id;
                            key = result.token;
                            authorized = true;
                            completionSource.setResult(null);
                        } else if (task.getException() != null) {
                            Log.e("Privobex\u00a0Credential", task.getException().toString());
                            completionSource.setException(task.getException());
                            // Setting the flag makes every later validate call fail fast with a
                            // new WrongInformationException.
                            if (task.getException() instanceof CredentialFailException.WrongInformationException) {
                                wrongInformation = true;
                            }
                        }

                        return completionSource.getTask();
                    }
                });
    }

    @Nullable
    public static String getKey() {
        return key;
    }

    public static String getAccountId() {
        return accountId;
    }

    public static boolean isAuthorized() {
        return authorized;
    }

    public Credential() {}

    /**
     * Reads the fields in the same order that writeToParcel writes them: key, authorized,
     * accountId, wrongInformation. The values go into the static fields, not into this instance.
     */
    public Credential(Parcel in) {
        key = in.readString();
        authorized = in.readByte() != 0;
        accountId = in.readString();
        wrongInformation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeByte((byte) (authorized ? 1 : 0));
        dest.writeString(accountId);
        dest.writeByte((byte) (wrongInformation ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    /**
     * Stores the given context as it is, and validate uses it for package and metadata lookups.
     */
    public static void setContext(@NonNull Context context) {
        Credential.context = context;
    }

    public static @Nullable Context getContext() {
        return context;
    }
}
