/*
 * Supplies EtRetrofitCallRxAdapter for service methods returning RetrofitCallRx<A, B>. Retrofit
 * asks each factory in order, and returning null passes the method on to the next one.
 */
package net.lantetix.phone.module.retrofit

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call rx adaptor factory
 *
 */
class EtRetrofitCallRxAdapterFactory : CallAdapter.Factory() {

    companion object {
        fun create() = EtRetrofitCallRxAdapterFactory()
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<ResponseBody, *>? {
        val callRxAdapter: EtRetrofitCallRxAdapter? = when {
            // For RetrofitCallRx<Single<Foo>, Foo> this yields Single.class and Foo. A raw
            // RetrofitCallRx without type arguments gets null.
            getRawType(returnType) != RetrofitCallRx::class.java ||
                    returnType !is ParameterizedType -> null

            else -> EtRetrofitCallRxAdapter(
                getRawType(getParameterUpperBound(0, returnType)),
                getParameterUpperBound(1, returnType),
                annotations,
                retrofit)
        }
        return callRxAdapter
    }
}
