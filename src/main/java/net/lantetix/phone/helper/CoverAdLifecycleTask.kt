/*
 * Suspending task that asks the cover-ad helper for an ad whenever the owner is resumed.
 */
package net.lantetix.phone.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class CoverAdLifecycleTask(
    private val owner: LifecycleOwner,
    private val helper: CoverAdHelper
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // repeatOnLifecycle cancels the block below RESUMED, restarts it on each return, and
        // returns only when the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { helper.requestCoverAd() }
    }
}
