package net.lantetix.phone.app.view.activity

import net.lantetix.phone.helper.EtSharedEvent

// Collects the shared events for InviteCodeActivity; never returns.
class InviteCodeEventCollectionLambda(val activity: InviteCodeActivity) {

    suspend fun invoke() {
        val memberInfoCollector = MemberInfoCollector(activity)
        val collector = memberInfoCollector
        // Suspends for as long as the flow emits, and hands each event to MemberInfoCollector.
        EtSharedEvent.getEventFlow().collect(collector)
    }

}
