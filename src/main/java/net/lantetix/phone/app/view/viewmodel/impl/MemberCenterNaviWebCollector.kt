package net.lantetix.phone.app.view.viewmodel.impl

/**
 * Assigning currentExtraNaviWebList before updateMainList lets the rebuild use these entries.
 */
internal class MemberCenterNaviWebCollector(private val viewModel: MemberCenterViewModel) :
    suspend (List<WebBean>) -> Unit {
    override suspend fun invoke(webBeans: List<WebBean>) {
        viewModel.currentExtraNaviWebList = webBeans
        viewModel.updateMainList()
    }
}
