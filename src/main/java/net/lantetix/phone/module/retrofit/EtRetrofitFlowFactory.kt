/*
 * Picks a FlowCallAdapter for service methods returning Flow, telling a plain body type apart from
 * a Response wrapper. Other return types get null so later factories can try.
 */
package net.lantetix.phone.module.retrofit

import app.net.retrofit.FlowCallAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Call flow factory
 *
 */
class EtRetrofitFlowFactory private constructor() : CallAdapter.Factory() {

    companion object {
        fun create() = EtRetrofitFlowFactory()
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (Flow::class.java != getRawType(returnType)) {
            return null
        }
        // Throws IllegalStateException for a raw Flow, which fails the lookup instead of deferring
        // to another factory.
        check(returnType is ParameterizedType) {
            "Deferred return type must be parameterized as Deferred<Foo> or Deferred<out Foo>"
        }
        val responseType = getParameterUpperBound(0, returnType)

        if (Response::class.java != getRawType(responseType)) {
            // Flow<User> gives FlowCallAdapter(0, User), while Flow<Response<User>> goes on to
            // give FlowCallAdapter(1, User).
            return FlowCallAdapter<Any>(0, responseType)
        }
        check(responseType is ParameterizedType) { "Response must be parameterized as Response<Foo> or Response<out Foo>" }
        val innerElementType = getParameterUpperBound(0, responseType)
        return FlowCallAdapter<Any>(1, innerElementType)
    }
}
