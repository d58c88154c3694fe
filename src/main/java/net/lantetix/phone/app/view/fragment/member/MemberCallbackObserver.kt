/*
 * Adapts a handler into a LiveData Observer that forwards each emitted value to it unchanged;
 * equality and hashing come from the wrapped handler, so separate wrappers built around the same
 * handler compare as one observer.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class MemberCallbackObserver(private val function: MemberCallbackHandler) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(event: Any?) {
        function.invoke(event)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers are equal only when both are FunctionAdapters exposing equal delegates;
     * without this and the matching hashCode, removing an observer through a fresh wrapper would
     * not match.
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
