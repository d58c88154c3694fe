/*
 * Wraps a plain function as a LiveData Observer. Its equality and hash follow the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverSamAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate() = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) = function.invoke(value)
}
