/*
 * Wraps a plain (Any?) -> Unit function as a LiveData Observer, forwarding every value. The
 * wrapped function serves as the delegate for equals and hashCode, so wrappers around the same
 * function instance are interchangeable.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class PhoneInputObserverAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality requires the other object to be both an Observer and a FunctionAdapter with an
     * equal delegate. Any other object is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
