/*
 * Wraps a Retrofit Call, forwarding state queries and cancel to the delegate while adding a
 * request tag, a log tag, error logging and an optional CallListener. A listener set through
 * attachTo hears when the call is added and when it finishes. Asynchronous calls go through
 * LaunchSyncCoroutine, which receives this wrapper, the start time and the caller's callback.
 */
package net.lantetix.phone.module.retrofit;

import java.io.IOException;
import java.util.concurrent.Executor;

import callback.LaunchSyncCoroutine;

import net.lantetix.module.common.utils.EtStringUtils;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.module.utils.utils.EtNonFatalLog;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wrap {@link retrofit2.Call}.
 */
public class RetrofitCall<T> implements Call<T> {

    public final Executor callbackExecutor;
    public CallListener callListener;
    public Call delegate;
    public int retryLimit = 2;
    public String logTag = "RetrofitCall";
    public String requestTag = "";
    public int attemptCount = 0;

    public RetrofitCall(Call<T> delegate, Executor callbackExecutor) {
        this.delegate = delegate;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public RetrofitCall<T> clone() {
        // A Retrofit Call can run only once, so the delegate is cloned; tags are copied but the
        // listener is not, so the clone must be attached again to be tracked.
        Call call = this.delegate.clone();
        RetrofitCall<T> returnCall = new RetrofitCall<>(call, callbackExecutor);
        returnCall.setRequestTag(requestTag);
        returnCall.setLogTag(logTag);
        return returnCall;
    }

    @Override
    public boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public Request request() {
        return this.delegate.request();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public Response<T> execute() throws IOException {
        try {
            return this.delegate.execute();
        } catch (Exception e) {
            this.logError("execute", e);
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        long requestStartTime = System.currentTimeMillis();
        try {
            this.delegate.enqueue(new LaunchSyncCoroutine<>(this, requestStartTime, callback));
        } catch (Exception exception) {
            this.logError("enqueue", exception);
            // If enqueue itself throws, the null call passed here means only the listener is told
            // the call finished.
            this.notifyFailure(exception, null, callback);
        }
    }

    public RetrofitCall<T> setRequestTag(String requestTag) {
        // Stored in normalised form so CompositeCall, which normalises its argument the same way,
        // can match by equality.
        this.requestTag = EtStringUtils.INSTANCE.buildReqTag(requestTag);
        return this;
    }

    public RetrofitCall<T> setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
        return this;
    }

    public RetrofitCall<T> setLogTag(String logTag) {
        this.logTag = logTag;
        return this;
    }

    public RetrofitCall<T> attachTo(CallListener callListener) {
        this.callListener = callListener;
        if (callListener == null) {
            EtLog.e(this.logTag, this.requestTag, " [attachTo]: callListener = null");
        } else {
            callListener.onAdded(this);
        }
        return this;
    }

    /**
     * With a null call the listener is told at once on the current thread; otherwise the listener
     * and then callback.onFailure run later on callbackExecutor, so a CompositeCall drops this
     * call before the caller reacts.
     */
    public final void notifyFailure(Throwable throwable, Call<T> call, Callback callback) {
        if (call == null) {
            if (this.callListener != null) {
                this.callListener.onFinished(this);
            }
        } else {
            callbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (RetrofitCall.this.callListener != null) {
                        RetrofitCall.this.callListener.onFinished(RetrofitCall.this);
                    }
                    callback.onFailure(RetrofitCall.this, throwable);
                }
            });
        }
    }

    public void detach() {
        this.callListener = null;
    }

    public String getLogTag() {
        return logTag;
    }

    public String getRequestTag() {
        return requestTag;
    }

    public final void logError(String tag, Exception exception){
        // The same text goes to the local log and the non-fatal report.
        String firebaseLog = logTag + ", " + requestTag + ", exception: " + exception.getMessage();
        EtLog.e(logTag, requestTag, " [" + tag + "]: ", exception.getMessage());
        EtNonFatalLog.log031_RetrofitCallRunEnqueue(firebaseLog);
    }

    public interface CallListener {
        void onAdded(RetrofitCall call);

        void onFinished(RetrofitCall call);
    }
}
