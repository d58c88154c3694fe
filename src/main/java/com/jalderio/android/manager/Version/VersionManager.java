/*
 * Asks a server whether the running app needs or must update, and keeps the first successful
 * answer for the whole process. checkVersion answers from the static cachedVersion when it is set.
 * Otherwise it builds, or cancels and clones, a Retrofit call for the module, then compares
 * VersionProvider's version with the configured and enforced versions in the reply. It caches the
 * result and reports to the listener. Failures are reported but never cached, so a later check
 * sends a new request.
 */
package com.jalderio.android.manager.Version;

import com.jalderio.android.httptask.CallManager;
import com.jalderio.android.httptask.error.HttpTaskError;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class VersionManager {

    public interface VersionProvider {
        int getVersion();
    }

    public VersionManager(VersionProvider versionProvider, String module_name, Retrofit retrofit){
        this.versionProvider = versionProvider;
        this.moduleName = module_name;
        this.retrofit = retrofit;
    }

    public String moduleName;
    public VersionProvider versionProvider;
    /**
     * Static, so one answer is shared by every VersionManager in the process whatever its module
     * name.
     */
    public static VersionInformation cachedVersion;
    public Retrofit retrofit;
    /**
     * Kept so a repeat check can restart it and cancelTask can stop it.
     */
    public Call<AppVersionTask.VersionResponse> pendingCall;

    public void cancelTask(){
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    public interface ResultListener {
        void onCheckCompleted(VersionInformation versionInfo);
        void onCheckFailed(VersionCheckError error);
    }

    public void checkVersion(final ResultListener resultListener){
        // Without a listener the result has nowhere to go, so no request is made.
        if (resultListener == null) {
            return;
        }

        if (cachedVersion != null) {
            resultListener.onCheckCompleted(cachedVersion);
        } else {
            if (pendingCall == null) {
                AppVersionTask task = retrofit.create(AppVersionTask.class);
                pendingCall = task.getVersion(moduleName);
            } else {
                // A Retrofit Call can run only once, so a second check cancels the earlier one and
                // enqueues a fresh clone of the same request. The cancelled one lands in onFailure
                // and is ignored there.
                pendingCall.cancel();
                pendingCall = pendingCall.clone();
            }

            // start check
            pendingCall.enqueue(new CallManager.Callback<AppVersionTask.VersionResponse>(null, pendingCall, null) {
                @Override
                public final void onResponse(Call<AppVersionTask.VersionResponse> call, Response<AppVersionTask.VersionResponse> response) {
                    super.onResponse(call, response);
                    // Success needs an HTTP 2xx, returnCode 0 and a reply naming this same module;
                    // anything else is reported as error 1 with no cause.
                    if(response.isSuccessful() && response.body().returnCode == 0 &&
                            (response.body().version.module.equals(moduleName))){
                        AppVersionTask.VersionResponse versionResponse = response.body();
                        int currentVestion = versionProvider.getVersion();
                        int confirguredVersion = versionResponse.version.version;
                        int enforcedVersion = versionResponse.version.enforceUpdateVersion;
                        // Example: running 5, configured 7, enforced 4 gives needUpdate true and
                        // enforceUpdate false; running 3 makes both true.
                        boolean enforceUpdate = currentVestion < enforcedVersion;
                        boolean needUpdate = currentVestion < confirguredVersion;

                        cachedVersion = new VersionInformation(
                                needUpdate,
                                enforceUpdate,
                                versionResponse.version.uri,
                                versionResponse.version.message
                        );

                        resultListener.onCheckCompleted(cachedVersion);
                    } else {
                        resultListener.onCheckFailed(new VersionCheckError(1));
                    }
                }

                @Override
                public final void onFailure(Call<AppVersionTask.VersionResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    // A cancellation from cancelTask or from a newer check must not reach the
                    // listener as an error.
                    if (call.isCanceled()) {
                        // ignore cancel error
                        return;
                    }

                    // Network failures also use id 1, but they carry an HttpTaskError with the
                    // mapped id and the throwable's message.
                    resultListener.onCheckFailed(
                            new VersionCheckError(
                                    1,
                                    null,
                                    new HttpTaskError(
                                            HttpTaskError.getThrowableMappingId(call, t),
                                            t.getMessage())));
                }
            });
        }
    }
}
