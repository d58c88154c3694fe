/*
 * Stores the given NaviWebBean, null included, on the view model, then calls updateMainList so the
 * rebuild sees the new value.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.NaviWebBean

internal class MemberCenterNaviWebUpdater(
    private val viewModel: MemberCenterViewModel
) : suspend (NaviWebBean?) -> Unit {

    override suspend fun invoke(naviWeb: NaviWebBean?) {
        viewModel.currentNaviWeb = naviWeb
        viewModel.updateMainList()
    }
}
