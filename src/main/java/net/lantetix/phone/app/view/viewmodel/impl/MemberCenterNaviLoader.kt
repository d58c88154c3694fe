/*
 * Loads member-center navigation web data, sends errors to the member-center error handler, and
 * passes each value to an updater.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class MemberCenterNaviLoader(private val viewModel: MemberCenterViewModel) {
    suspend operator fun invoke() {
        // collectLatest cancels an unfinished update when a newer value arrives, so only the
        // newest navigation data is applied.
        viewModel.naviApiModel.memberCenterNaviWeb
            .catch { MemberCenterErrorHandler(viewModel, 4)(this, it) }
            .collectLatest(MemberCenterNaviWebUpdater(viewModel))
    }
}
