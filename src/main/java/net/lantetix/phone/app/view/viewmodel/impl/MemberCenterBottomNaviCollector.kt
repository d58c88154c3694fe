/*
 * Fetches the member center's extra bottom navigation web entries and passes them to
 * MemberCenterExtraNaviUpdater. MemberCenterErrorHandler, given 2, handles failures.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class MemberCenterBottomNaviCollector(private val viewModel: MemberCenterViewModel) {
    suspend fun collect() {
        // collectLatest cancels an update that is still running when a newer value arrives.
        viewModel.naviApiModel.getMemberCenterExtraBottomNaviWeb()
            .catch(MemberCenterErrorHandler(viewModel, 2))
            .collectLatest(MemberCenterExtraNaviUpdater(viewModel))
    }
}
