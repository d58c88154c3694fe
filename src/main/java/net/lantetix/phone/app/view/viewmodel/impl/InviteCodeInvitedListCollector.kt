package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.MemberXInviteBean

/**
 * 監聽 InviteList 的變化, 並在取得資料後
 * 更新到畫面
 */
private suspend fun InviteCodeViewModel.collectInvitedList() {
    // Each list from the repository is posted to invitedMembers as soon as it arrives.
    memberXRepository.invitedList
        .catch {
            emptyList<MemberXInviteBean.InviteInfoBean>()
        }
        .collect {
            invitedMembers.postValue(it)
        }
}
