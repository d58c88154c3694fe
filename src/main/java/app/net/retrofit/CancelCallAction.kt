package app.net.retrofit

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref
import retrofit2.Call

class CancelCallAction(
    private val call: Call<*>,
    serviceName: String,
    methodName: String,
    private val startTime: Ref.LongRef
) : Action {

    /**
     * Cancels the call when the action runs; serviceName and methodName are not kept.
     */
    override fun run() {
        call.cancel()
        // elapsed time since the request started; the result is not used
        System.currentTimeMillis() - startTime.element
    }
}
