/*
 * Fetches the member center's extra navi web list; errors go to MemberCenterErrorHandler with 3,
 * and collectLatest drops unfinished handling of an older emission.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class MemberCenterNaviWebLoader(
    private val viewModel: MemberCenterViewModel
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.naviApiModel
            .getMemberCenterExtraNaviWeb()
            .catch(MemberCenterErrorHandler(viewModel, 3))
            .collectLatest(MemberCenterNaviWebCollector(viewModel))
    }
}
