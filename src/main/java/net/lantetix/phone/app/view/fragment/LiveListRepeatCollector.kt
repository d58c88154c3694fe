/*
 * Starts a new LiveListRefresher refresh each time the view lifecycle reaches RESUMED. The refresh
 * is cancelled when the lifecycle drops below RESUMED.
 */
package net.lantetix.phone.app.view.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LiveListRepeatCollector(private val fragment: LiveListFragment) {
    suspend fun collectWhileResumed() = fragment.viewLifecycleOwner
            .repeatOnLifecycle(
                    state = Lifecycle.State.RESUMED,
                    block = { LiveListRefresher(fragment).refresh() }
            )
}
