package net.lantetix.phone.module.retrofit;

import androidx.annotation.Nullable;

import net.lantetix.module.utils.utils.EtLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands both outcomes on to the given callback, if any; a failure is also logged with the
 * request tag.
 */
public class SimpleRetrofitCallback<T> implements Callback<T> {

    private final String requestTag;
    @Nullable
    private final Callback<T> callback;

    public SimpleRetrofitCallback(String requestTag, @Nullable Callback<T> callback) {
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (callback != null) {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        EtLog.e(requestTag, "request failed: " + t);
        if (callback != null) {
            callback.onFailure(call, t);
        }
    }
}
