package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean

/**
 * 監聽 InviteList 的變化, 並在取得資料後
 * 更新到畫面
 */
internal class InviteCodeInvitedListCollector(
    private val viewModel: InviteCodeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.collectInvitedList()
    }
}

private suspend fun InviteCodeViewModel.collectInvitedList() {
    // Each list from the repository goes through InvitedMembersCollector, which drops members
    // already shown.
    memberXRepository.invitedList
        .catch {
            emptyList<MemberXGetInvitedListBean.Data>()
        }
        .collect(InvitedMembersCollector(this))
}
