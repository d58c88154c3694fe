/*
 * Suspends while collecting the shared event flow, passing each event to a collector bound to this
 * fragment.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.helper.EtSharedEvent

private suspend fun MemberCenterFragment.observeEtSharedEvent() {
    EtSharedEvent.getEventFlow().collect(SharedEventCollector(this))
}
