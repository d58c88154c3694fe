/*
 * Adapts Retrofit calls whose declared body type is ResponseBody into RetrofitCallRx objects,
 * passing along the types the factory extracted.
 */
package net.lantetix.phone.module.retrofit

import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class EtRetrofitCallRxAdapter(
    private val rxResponseType: Type,
    private val voResponseType: Type,
    private val annotations: Array<Annotation>,
    private val retrofit: Retrofit
) : CallAdapter<ResponseBody, RetrofitCallRx<Single<Any>, Any>> {

    /**
     * Retrofit therefore applies its built-in ResponseBody handling, not Gson, for these calls.
     */
    override fun responseType(): Type = ResponseBody::class.java

    override fun adapt(
        call: Call<ResponseBody>
    ): RetrofitCallRx<Single<Any>, Any> = RetrofitCallRx(
        rxResponseType,
        voResponseType,
        annotations,
        retrofit,
        call
    )
}
