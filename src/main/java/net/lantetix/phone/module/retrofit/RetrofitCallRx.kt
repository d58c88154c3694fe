/*
 * Turns a raw Retrofit Call<ResponseBody> into a Single of the VO type. RxJava2CallAdapterFactory
 * adapts the call, Gson taken from Koin maps the body, and logging hooks time each subscription.
 * The fluent setters change the log tag, request tag and retry count, and they must be called
 * before toRxAble, which copies those values when it builds the chain.
 */
package net.lantetix.phone.module.retrofit

import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.lang.reflect.Type
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.module.utils.utils.EtLog
import okhttp3.Request
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * A wrapper of retrofit call based on Rx
 */
@Deprecated("Declare method in IEtRetrofitApi return Rx value instead of using this wrapper call")
class RetrofitCallRx<ABLE : Single<VO>, VO> internal constructor(
    private val rxResponseType: Type,
    internal val voResponseType: Type,
    internal val annotations: Array<Annotation>,
    internal val retrofit: Retrofit,
    private val call: Call<ResponseBody>
) : KoinComponent {

    companion object Companion

    private val callAdapterFactory = RxJava2CallAdapterFactory.create()
    // parser used to map the response body into the VO type
    private val gson: Gson by lazy { get<Gson>() }
    private var logTag: String = ""
    private var requestTag: String = ""
    /**
     * Passed to retry(), so a failed call is resubscribed up to this many extra times. The default
     * of 2 allows three attempts in total.
     */
    private var retryLimit = 2L

    fun setLogTag(logTag: String): RetrofitCallRx<ABLE, VO> {
        this.logTag = logTag
        return this
    }

    fun setRequestTag(requestTag: String) = apply {
        // Stores the value returned by EtStringUtils.buildReqTag, not the raw argument.
        this.requestTag = EtStringUtils.buildReqTag(requestTag)
    }

    fun setRetryLimit(retryLimit: Long) = apply {
        this.retryLimit = retryLimit
    }

    /**
     * Transfer [ResponseBody] into specific model.
     * Will use [RxJava2CallAdapterFactory] to handle the process
     */
    @Suppress("UNCHECKED_CAST")
    fun toRxAble(): ABLE {
        // transform the response into RxOBS
        return when (rxResponseType) {
            // Single is the only accepted Rx type, and any other type throws at once.
            Single::class.java -> Single::class.java
            else -> throw IllegalStateException(
                "No type related to responseType($rxResponseType) found"
            )
        }.let {
            // get the Single type used to create the rxAble
            val method: Type = SingleSubject.create<Any>().javaClass.genericSuperclass

            // use callAdapterFactory to perform the "create rxAble" process
            val rxAble = (callAdapterFactory.get(method, annotations, retrofit)
                    as CallAdapter<ResponseBody, Single<ResponseBody>>).adapt(call)

            // The setter values are copied here, so setter calls made after toRxAble do not change
            // a chain that is already built.
            val tag = logTag
            val reqTag = requestTag
            val retry = retryLimit
            // One variable serves every subscription, and each subscribe resets it. With
            // overlapping subscribers, the logged cost is measured from the latest subscribe.
            var start = 0L
            val req: Request

            // get request
            req = try {
                call.request()
            } catch (e: Exception) {
                EtLog.e(tag, "$reqTag exception:$e")
                // If the request cannot be built, an already failed Single is returned and no
                // network call is made.
                return Single.error<VO>(e) as ABLE
            }

            // map the responseBody to our model class to create rxAble
            rxAble
                .retry(retry)
                .map { body ->
                    try {
                        // Mapping runs after retry() in the chain, so a parse failure is not
                        // retried. The body is closed whether parsing succeeds or fails.
                        gson.fromJson<VO>(body.charStream(), voResponseType)
                    } catch (e: Exception) {
                        EtLog.e(tag, "$reqTag parse exception:$e")
                        throw e
                    } finally {
                        body.close()
                    }
                }
                .doOnSubscribe {
                    start = System.currentTimeMillis()
                    EtLog.d(tag, "$reqTag request:$req")
                }
                .doOnSuccess {
                    EtLog.d(tag, "$reqTag success, cost:${System.currentTimeMillis() - start}ms")
                }
                .doOnError { e ->
                    EtLog.e(tag, "$reqTag error:$e, cost:${System.currentTimeMillis() - start}ms")
                }
                .doOnDispose {
                    // Cancels the wrapped call when the subscriber disposes before a result
                    // arrives.
                    call.cancel()
                    EtLog.d(tag, "$reqTag disposed, cost:${System.currentTimeMillis() - start}ms")
                }
        } as ABLE
    }
}
