package net.lantetix.phone.kotlin.extension

import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retry
import net.lantetix.module.common.utils.EtStringUtils
import net.lantetix.phone.common.etprovider.EtProvider
import okhttp3.Headers
import okhttp3.Request
import retrofit2.HttpException
import retrofit2.Response

// Detailed dumps stay off; the develop preference is still read.
internal fun needDumpDetail(): Boolean {
    EtProvider.preference.develop()
    return false
}

fun getRequestHeader(request: Request): String {
    EtProvider.preference.develop()
    return ""
}

fun getRequestBody(request: Request): String {
    EtProvider.preference.develop()
    return ""
}

fun getResponseHeader(headers: Headers): String {
    EtProvider.preference.develop()
    return ""
}

fun getResponseBody(body: Any?): String = ""

/**
 * Setup Retrofit rxJava flow with logging.
 * Note: We have to setup with "req" info so we know what this request is all about.
 * @param reqTag Specify the "request" tag that could be filter in LogCat
 * @param url Put the server url here
 * @param retryLimit How many times to retry. Set 0 if no retry is needed!
 * @param logTag - Specify the tag that could be filter in LogCat
 *
 */
fun <T> Single<T>.setRetrofitSettings(
    logTag: String, reqTag: String, url: String, retryLimit: Long = 2
): Single<T> {
    val tagInfo = EtStringUtils.buildReqTag(reqTag)
    // Shared by every subscription to the returned Single; each new subscription overwrites it
    // before the elapsed time is read.
    var startTime = 0L

    // retry() sits upstream of the logging steps, so doOnSubscribe runs once and doOnError fires
    // only after every retry fails; a limit of 2 allows up to 3 attempts.
    return this.retry(retryLimit)
        .map { response -> // Log response from server
            logD(logTag, "$tagInfo fetchVideoEntry (response)${response}", isFormat = true)
            response
        }
        .doOnSubscribe { // Log request
            startTime = System.currentTimeMillis()
            logD(logTag, "$tagInfo fetchVideoEntry (request) url: $url", isFormat = true)
        }
        .doOnSuccess { t -> // Log elapsed time
            val responseMsg =
                "$tagInfo use time: ${getTotalTimeString(startTime)} sec. (response)${t}"
            logD(logTag, responseMsg, isFormat = true)
        }
        .doOnError { t -> // Log error
            val currentTime = System.currentTimeMillis()
            val elapsedTime = getTotalTimeString(startTime)

            val msg =
                if (t is HttpException) "Http Error code: ${t.code()} " else "Not Http Error, Cause by $t"
            logE(
                logTag, "$tagInfo Retrofit doOnError Failed@${currentTime}($elapsedTime) by ${msg}"
            )
        }
        .doOnDispose { // Log elapsed time
            logD(logTag, "$tagInfo Complete call after${getTotalTimeString(startTime)} sec.")
        }
}

/**
 * Setup Retrofit rx't flow with logging.
 * Note: We have to setup with "req" info so we know what this request is all about.
 *
 * @param reqTag Specify the "request" tag that could be filter in LogCat
 * @param url Put the server url here
 * @param retryLimit How many times to retry. Set 0 if no retry is needed!
 * @param logTag     Specify the tag that could be filter in LogCat
 */
fun <T, R : Response<T>> Flow<R>.setupForResponse(
    logTag: String, reqTag: String, url: String, retryLimit: Long = 2
): Flow<Response<T>> {
    val tagInfo = EtStringUtils.buildReqTag(reqTag)
    var startTime = 0L

    // A retryLimit of 0 or less skips retry() altogether; 2 allows up to 3 collections of the
    // upstream flow.
    return let { if (retryLimit > 0L) it.retry(retryLimit) else it }
        .onEach { response -> // Log response from server
            if (!needDumpDetail()) return@onEach
            val code = response.code()
            val headers = getResponseHeader(response.headers())
            val body = getResponseBody(response.body())

            // Note: only body is important
            val dumpInfo =
                """$tagInfo
                code: $code
                headers: $headers
                body: $body
            """.trimIndent()

            logDLongString(logTag, dumpInfo)
        }
        .onStart { // Log request
            // onStart sits below retry(), so retries keep the first start time and the elapsed
            // time covers all attempts.
            startTime = System.currentTimeMillis()
            logD(logTag, "$tagInfo url: $url", isFormat = true)
        }
        .onCompletion { cause -> // Log error and elapsed time
            when (cause) {
                null -> logD(
                    logTag, "$tagInfo Complete call after ${getTotalTimeString(startTime)} sec."
                )
                else -> {
                    val elapsedTime = getTotalTimeString(startTime)

                    // Only HttpException carries a status code; other failures are logged through
                    // their toString().
                    val msg = if (cause is HttpException) {
                        "$tagInfo Http Error code: ${cause.code()} "
                    } else {
                        "$tagInfo Not Http Error, Cause by $cause"
                    }
                    logE(logTag, "$msg, @ $elapsedTime sec.")
                }
            }

        }
        .flowOn(Dispatchers.IO)
}

/**
 * Setup Retrofit rx't flow with logging.
 * Note: We have to setup with "req" info so we know what this request is all about.
 * Version that extract the response body from the response.
 *
 * @param reqTag     Specify the "request" tag that could be filter in LogCat
 * @param url        Put the server url here
 * @param retryLimit How many times to retry. Set 0 if no retry is needed!
 * @param logTag     Specify the tag that could be filter in LogCat
 */
fun <T, R : Response<T>> Flow<R>.setupForResponseBody(
    logTag: String, reqTag: String, url: String, retryLimit: Long = 2
): Flow<T> {
    val tagInfo = EtStringUtils.buildReqTag(reqTag)
    var startTime = 0L

    // retry() sits upstream of the body conversion, so the NullPointerException for a null body is
    // never retried.
    val flow = let { if (retryLimit > 0L) it.retry(retryLimit) else it }
        .onEach { logData -> // Log response from server
            if (!needDumpDetail()) return@onEach
            val code = logData.code()
            val headers = getResponseHeader(logData.headers())
            val body = getResponseBody(logData.body())

            // Note: only body is important
            val dumpInfo =
                """$tagInfo
                code: $code
                headers: $headers
                body: $body
            """.trimIndent()

            logDLongString(logTag, dumpInfo)
        }
        .onStart { // Log request
            startTime = System.currentTimeMillis()
            logD(logTag, "$tagInfo url: $url", isFormat = true)
        }

    // Convert R into T
    return object : Flow<T> {
        /**
         * Each collect re-collects the upstream flow, so every collector starts a new call.
         */
        override suspend fun collect(collector: FlowCollector<T>) {
            // Collect previous result
            flow.collect(object : FlowCollector<R> {
                override suspend fun emit(value: R) {
                    val currentTime = System.currentTimeMillis()
                    val elapsedTime = getTotalTimeString(startTime = startTime)
                    // getResponseBody() always returns an empty string, so this log line carries
                    // no body.
                    val body = getResponseBody(value.body())

                    logD(
                        logTag, "$tagInfo use time: $elapsedTime sec. (response) $body"
                    )
                    // A null body ends the flow with NullPointerException, which onCompletion logs
                    // as a non-HTTP error.
                    collector.emit(value.body() ?: throw NullPointerException("Response body is null!"))
                }
            })
        }
    }
        .onCompletion { cause -> // Log error and elapsed time
            when (cause) {
                null -> logD(
                    logTag, "$tagInfo Complete call after ${getTotalTimeString(startTime)} sec."
                )
                else -> {
                    val elapsedTime = getTotalTimeString(startTime)

                    val msg = if (cause is HttpException) {
                        "$tagInfo Http Error code: ${cause.code()} "
                    } else {
                        "$tagInfo Not Http Error, Cause by $cause"
                    }
                    logE(logTag, "$msg, @ $elapsedTime sec.")
                }
            }

        }
        .flowOn(Dispatchers.IO)
}
