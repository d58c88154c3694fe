/*
 * Adapts a Retrofit call into either a cold Flow or a CallDeferred, chosen by the integer mode
 * given at construction. Modes 0 and 1 build a Flow that awaits the call when collected and emits
 * the body or the whole Response. Mode 2 and any other value enqueue the call at once, and an
 * AdapterCallback completes the returned deferred.
 */
package app.net.retrofit

import adapter.AdapterCallback
import adapter.CallDeferred
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.lantetix.module.utils.utils.EtNonFatalLog
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.await
import retrofit2.awaitResponse

class FlowCallAdapter<R : Any>(
    private val type: Type,
    private val mode: Int
) : CallAdapter<R, Any> {

    constructor(mode: Int, type: Type) : this(type, mode)

    override fun responseType(): Type = type

    override fun adapt(call: Call<R>): Any {
        return when (mode) {
            MODE_RESPONSE_BODY, MODE_RESPONSE -> adaptFlow(call)
            MODE_DEFERRED_RESPONSE_BODY -> adaptDeferred(call)
            else -> adaptDeferred(call)
        }
    }

    private fun adaptFlow(call: Call<R>): Flow<Any?> = flow<Any?> {
        // A Retrofit Call runs only once, so collecting the Flow again works on a clone.
        val checkCall: Call<R> = if (call.isExecuted) call.clone() else call
        val emitValue = when (mode) {
            MODE_RESPONSE_BODY -> {
                checkCall.await()
            }
            else -> {
                checkCall.awaitResponse()
            }
        }
        // Cancellation is only logged; the awaited value is still emitted.
        if (call.isCanceled || checkCall.isCanceled) {
            EtNonFatalLog.log068_EmitResponseAfterCallCanceled(
                "Retrofit call is canceled: call($call) canceled(${call.isCanceled}), new call($checkCall) canceled(${checkCall.isCanceled})"
            )
        }
        emit(emitValue)
    }

    private fun adaptDeferred(call: Call<R>): CallDeferred<R> {
        val deferred = CallDeferred<R>(call)
        when (mode) {
            // Mode 2 has the callback deliver the body; any other mode reaching here delivers the
            // full Response.
            MODE_DEFERRED_RESPONSE_BODY -> call.enqueue(AdapterCallback(MODE_RESPONSE_BODY, this, deferred))
            else -> call.enqueue(AdapterCallback(MODE_RESPONSE, this, deferred))
        }
        return deferred
    }

    companion object {
        private const val MODE_RESPONSE_BODY = 0
        private const val MODE_RESPONSE = 1
        private const val MODE_DEFERRED_RESPONSE_BODY = 2
    }
}
