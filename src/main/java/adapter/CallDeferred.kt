package adapter

import kotlinx.coroutines.CompletableDeferred
import retrofit2.Call

/**
 * The deferred result of an enqueued [call]; cancelling it cancels the call.
 */
class CallDeferred<T>(private val call: Call<T>) : CompletableDeferred<Any?> by CompletableDeferred() {
    init {
        invokeOnCompletion {
            if (isCancelled) {
                call.cancel()
            }
        }
    }
}
