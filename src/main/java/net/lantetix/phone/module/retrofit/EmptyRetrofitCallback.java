/*
 * No-op Callback for enqueuing a call whose response and failure are both ignored.
 */
package net.lantetix.phone.module.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyRetrofitCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

    }
}
