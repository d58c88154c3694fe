/*
 * Completes a future's completer from a Deferred's outcome when invoked as a completion callback:
 * a CancellationException cancels the future, any other throwable fails it, and a null throwable
 * passes the deferred's value through.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class DeferredFutureBridge(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        when {
            throwable != null -> when (throwable) {
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(throwable)
            }
            else -> completer.set(deferred.getCompleted())
        }
    }
}
