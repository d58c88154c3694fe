/*
 * Makes a timeout a select clause, either choosing it at once or scheduling a delayed task that
 * tries to choose it.
 */
package app.select

import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.SelectImplementation
import kotlinx.coroutines.selects.SelectInstance

// Helper function to register timeout with SelectInstance
object SelectTimeoutRegistrar : (SelectTimeout, SelectInstance<*>, Any?) -> Unit {
    override fun invoke(timeout: SelectTimeout, select: SelectInstance<*>, payload: Any?) {
        // Zero or negative means already expired, so select during registration.
        if (timeout.timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }

        // Selects the timeout clause once the delay has passed
        val timeoutTask = Runnable { select.trySelect(timeout, Unit) }

        val implementation = select as SelectImplementation<*>
        val context = implementation.context
        // Tying the timer handle to completion disposes it once any clause wins.
        implementation.disposeOnCompletion(
            context.delay.invokeOnTimeout(timeout.timeMillis, timeoutTask, context)
        )
    }
}
