/*
 * Adapts a lambda into an Observer that forwards each change to it and reports the lambda as its
 * function delegate, so equality depends on the wrapped function.
 */
package net.lantetix.phone.widget.player.video.frame

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function.invoke(value)

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two wrappers
     * around the same lambda match; hashCode uses the same function.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*>
                && other is FunctionAdapter
                && function == other.functionDelegate
    }

    override fun hashCode(): Int = function.hashCode()
}
