package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberBottomNaviBean

private fun MemberCenterViewModel.updateExtraNavi(newList: List<MemberBottomNaviBean.INavigationWebBean>) {
    // Replaces the previous extra list before the main list is rebuilt.
    currentExtraBottomNaviWebList = newList
    updateMainList()
}
