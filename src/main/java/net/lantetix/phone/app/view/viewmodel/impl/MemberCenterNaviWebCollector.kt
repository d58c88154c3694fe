/*
 * Stores the received navi web beans on the view model, then calls updateMainList once the new
 * list is set.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

internal class MemberCenterNaviWebCollector(private val viewModel: MemberCenterViewModel) :
    suspend (List<ExtraNaviWebBean>) -> Unit {
    override suspend fun invoke(webBeans: List<ExtraNaviWebBean>) {
        viewModel.currentExtraNaviWebList = webBeans
        viewModel.updateMainList()
    }
}
