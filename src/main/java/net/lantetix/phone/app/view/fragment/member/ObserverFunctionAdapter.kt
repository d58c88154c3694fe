/*
 * Lets a Kotlin (T) -> Unit act as an androidx Observer, calling the function on each change.
 * Identity comes from the wrapped function.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
    /**
     * This matches any Observer that is also a FunctionAdapter with an equal delegate, so two
     * adapters around one function compare equal.
     */
    override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function(t)
    }
}
