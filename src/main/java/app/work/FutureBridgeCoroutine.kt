/*
 * Runs a suspending block in the given scope and passes its outcome to a future completer: a value
 * completes it, cancellation cancels it, and any other throwable fails it.
 */
package app.work

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class FutureBridgeCoroutine(
    private val block: suspend CoroutineScope.() -> Any?,
    private val completer: CallbackToFutureAdapter.Completer<Any?>
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val r = block(scope)
            completer.set(r)
        } catch (e: CancellationException) {
            completer.setCancelled()
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }
}
