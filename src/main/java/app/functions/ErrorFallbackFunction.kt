/*
 * Maps an error to a fallback value for an RxJava Function, chosen by caseId. Case 0 ignores the
 * Throwable and returns a placeholder Address. Any other case hands the Throwable to a callback,
 * calling it directly on the main thread or through mainScheduler otherwise.
 */
package app.functions

import android.location.Address
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.Function
import net.lantetix.phone.kotlin.extension.isMainThread
import app.rx.MainThreadSingleSubscriber
import java.util.Locale

class ErrorFallbackFunction(private val caseId: Int, private val first: Any?, private val second: Any?) : Function<Throwable, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Throwable): Any? {
        when (caseId) {
            0 -> {
                val requiredLocale = second as Locale
                val address = Address(requiredLocale)
                address.setPostalCode("unknown")
                return address
            }
            else -> {
                val callback = first as Function1<Throwable, Any?>
                val mainScheduler = second as Scheduler
                // Off the main thread the callback runs on mainScheduler and the result is awaited
                return if (isMainThread) {
                    callback.invoke(t)
                } else {
                    // blockingGet holds the calling thread until the callback's result is emitted,
                    // and rethrows if it fails.
                    Single.create(MainThreadSingleSubscriber(callback, t, 1)).subscribeOn(mainScheduler).blockingGet()
                }
            }
        }
    }
}
