package callback;

import androidx.annotation.NonNull;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.module.retrofit.RetrofitCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that RetrofitCall hands to its delegate: a failure is retried on a clone of the call up
 * to the owner's retry limit, then the owner's listener and the caller's callback are told on the
 * callback executor.
 */
public final class LaunchSyncCoroutine<T> implements Callback<T> {
    private final RetrofitCall<T> owner;
    private final long requestStartTime;
    private final Callback<T> callback;

    public LaunchSyncCoroutine(RetrofitCall<T> owner, long requestStartTime, Callback<T> callback) {
        this.owner = owner;
        this.requestStartTime = requestStartTime;
        this.callback = callback;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        EtLog.d(owner.getLogTag(), owner.getRequestTag(), " [onResponse]: ", (System.currentTimeMillis() - requestStartTime) + " ms");
        owner.callbackExecutor.execute(() -> {
            if (owner.callListener != null) {
                owner.callListener.onFinished(owner);
            }
            callback.onResponse(owner, response);
        });
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable throwable) {
        if (!call.isCanceled() && owner.attemptCount < owner.retryLimit) {
            owner.attemptCount++;
            owner.delegate = call.clone();
            owner.delegate.enqueue(this);
            return;
        }
        owner.notifyFailure(throwable, call, callback);
    }
}
