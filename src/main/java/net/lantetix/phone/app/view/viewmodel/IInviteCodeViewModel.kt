/*
 * Invite code contract that sends a code and reports loading state and a result. The result is
 * either a success with a reward or an error, and invited members are listed by mid.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.module.common.utils.SingleCallLiveData

interface IInviteCodeViewModel {
    data class InvitedMember(val mid: String, val nickname: String)

    sealed class EnterInviteCodeResult {
        data class Success(val reward: Int) : EnterInviteCodeResult()
        /**
         * Error carries no detail, unlike Success, which carries the reward amount.
         */
        object Error : EnterInviteCodeResult()
    }

    val loadingState: LiveData<Boolean>
    val invitedMembers: LiveData<List<InvitedMember>>
    val enterInviteCodeResult: LiveData<EnterInviteCodeResult>
    val refreshUi: SingleCallLiveData

    fun sendInviteCode(inviteCode: String)
    fun requestInvitedMembers()
    fun setInvitedUserShown(mid: String)
}
