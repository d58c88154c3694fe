/*
 * Adapts a plain function to a lifecycle Observer, handing each changed value straight to it.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.lifecycle.Observer

/**
 * Observer
 */
internal class ProfileFragmentObserver<T>(
    private val function: ((T) -> Unit)
) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
