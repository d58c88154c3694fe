/*
 * Suspends while collecting the fragment's have-read payloads into a HaveReadCollector, or returns
 * at once when no have-read view model exists.
 */
package app.fragment

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment

class HaveReadCollectJob(val fragment: CEventChannelFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = fragment.haveReadViewModel?.haveReadPayload ?: return
        flow.collect(HaveReadCollector(fragment))
    }
}
