/*
 * Dispatches app-wide shared events to the member center. A member info update first rechecks the
 * birthday field against the server data and then refreshes the list. An app-to-foreground event
 * reloads the invited members, and every other event is ignored.
 */
package net.lantetix.phone.app.view.fragment.member

import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.helper.EtSharedEvent

internal class SharedEventCollector(
    private val fragment: MemberCenterFragment
) : FlowCollector<EtSharedEvent.SharedEvent> {
    override suspend fun emit(value: EtSharedEvent.SharedEvent) {
        when (value) {
            is EtSharedEvent.SharedEvent.MemberInfo -> {
                Objects.toString(value.memberInfo)

                fragment.memberCenterViewModel.checkBirthdayFieldFromServer(value.memberInfo)
                fragment.memberCenterViewModel.refreshList()
            }

            is EtSharedEvent.SharedEvent.AppToForeground -> {
                fragment.inviteCodeViewModel.requestInvitedMembers()
            }
            else -> Unit
        }
    }
}
