/*
 * Exposes invite-code state to the UI through single-delivery live data and hands each piece of
 * work to a helper object run in viewModelScope. Those helpers receive this view model and read
 * its injected memberX and repositories. requestInvitedMembers starts a load only if invite codes
 * are supported, the member is logged in and no earlier load is still running. Sending a code and
 * marking an invited user as shown each launch a new coroutine on every call.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import org.koin.core.parameter.parametersOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.preference.interfaces.IInvitePrefRepository
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The [ViewModel] implementation for [IInviteCodeViewModel].
 */
@KoinViewModel
class InviteCodeViewModel : ViewModel(), IInviteCodeViewModel, KoinComponent {

    companion object

    private val logTag = "InviteCodeViewModel"

    override val loadingState: SingleLiveData<Boolean> = SingleLiveData()
    override val enterInviteCodeResult: SingleLiveData<IInviteCodeViewModel.EnterInviteCodeResult> = SingleLiveData()
    override val refreshUi: SingleCallLiveData = SingleCallLiveData()
    override val invitedMembers: SingleLiveData<List<IInviteCodeViewModel.InvitedMember>> = SingleLiveData()

    private var invitedMembersJob: Job? = null

    // Read by the coroutine blocks launched below
    internal val memberX: IEtMemberX by inject()
    /**
     * The repository receives logTag as its injection parameter.
     */
    internal val memberXRepository: IMemberXRepository by inject(parameters = { parametersOf(logTag) })
    internal val invitePrefRepository: IInvitePrefRepository by inject()

    override fun requestInvitedMembers() {
        if (!EtAppController.isInviteCodeSupported()) {
            return
        }
        if (!memberX.isLogin()) {
            return
        }
        // A null job gives null, which is not false, so the first call goes ahead, and a call
        // after a finished job also goes ahead; only a job that is still running blocks the new
        // call.
        if (invitedMembersJob?.isCompleted == false) {
            return
        }
        // Keeping the Job is what lets the check above ignore calls while a load is still running.
        invitedMembersJob = viewModelScope.launch(block = InviteCodeInvitedListCollector(this@InviteCodeViewModel))
    }

    override fun sendInviteCode(inviteCode: String) {
        // Nothing here guards against repeats, so two quick calls submit the code twice.
        viewModelScope.launch(block = { InviteCodeSubmitter(this@InviteCodeViewModel, inviteCode)() })
    }

    override fun setInvitedUserShown(mid: String) {
        viewModelScope.launch(block = { InvitedMemberSaver(this@InviteCodeViewModel, mid).save() })
    }
}
