/*
 * Supplies EtRetrofitCallAdapter for service methods declared to return RetrofitCall<X>, sharing
 * one main-thread executor across all adapters.
 */
package net.lantetix.phone.module.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class EtRetrofitCallAdapterFactory extends CallAdapter.Factory {

    public static EtRetrofitCallAdapterFactory instance;

    /**
     * Lazily creates one shared factory; synchronized so concurrent first calls cannot create two.
     */
    public static synchronized EtRetrofitCallAdapterFactory getInstance() {
        if (instance == null) {
            instance = new EtRetrofitCallAdapterFactory();
        }
        return instance;
    }

    public final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        // A raw RetrofitCall without a type argument is not handled; returning null lets Retrofit
        // try other factories. For RetrofitCall<? extends User>, getParameterUpperBound yields
        // User.
        if (rawType == RetrofitCall.class && type instanceof ParameterizedType) {
            Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
            Executor executor = mainThreadExecutor;

            return new EtRetrofitCallAdapter<>(responseType, executor);
        }
        return null;
    }
}
