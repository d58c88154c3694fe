/*
 * Adapts a Retrofit Call into a RetrofitCall that uses the given executor for callbacks;
 * responseType tells Retrofit which body type to convert.
 */
package net.lantetix.phone.module.retrofit;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class EtRetrofitCallAdapter<T> implements CallAdapter<T, RetrofitCall<T>> {

    /**
     * The body type, e.g. User for a method returning RetrofitCall<User>.
     */
    public final Type type;
    public final Executor executor;

    public EtRetrofitCallAdapter(Type type, Executor executor) {
        this.type = type;
        this.executor = executor;
    }

    @Override
    public Type responseType() {
        return type;
    }

    @Override
    public RetrofitCall<T> adapt(Call<T> call) {
        return new RetrofitCall<>(call, executor);
    }
}
