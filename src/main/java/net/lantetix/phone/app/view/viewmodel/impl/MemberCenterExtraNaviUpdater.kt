package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

private fun MemberCenterViewModel.updateExtraNavi(newList: List<ExtraNaviWebBean>) {
    // Replaces the previous extra list before the main list is rebuilt.
    currentExtraBottomNaviWebList = newList
    updateMainList()
}

/** Collector of the extra bottom navi list: stores it and rebuilds the main list. */
internal class MemberCenterExtraNaviUpdater(private val viewModel: MemberCenterViewModel) :
    suspend (List<ExtraNaviWebBean>) -> Unit {
    override suspend fun invoke(newList: List<ExtraNaviWebBean>) {
        viewModel.updateExtraNavi(newList)
    }
}
