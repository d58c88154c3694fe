/*
 * Wraps a plain function as a LiveData Observer and forwards each changed value to it. Equality
 * and hash code follow the wrapped function, so two adapters around the same function match each
 * other.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Any observer that is also a FunctionAdapter counts as equal when it delegates to an equal
     * function, not only another instance of this class.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate)
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
