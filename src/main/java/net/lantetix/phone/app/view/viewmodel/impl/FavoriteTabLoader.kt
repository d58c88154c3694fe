/*
 * Loads the tab menu for menuKey as a flow prepared by setupForLoading, hands errors to
 * CatchLambda and collects results with z_2 on the view model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import lambdas.CatchLambda

class FavoriteTabLoader(
    private val viewModel: FavoriteChannelViewModel,
    private val menuKey: String
) {

    suspend fun load() {
        // catch only handles exceptions from upstream of it; one thrown inside the z_2 collector
        // is not caught here.
        with(viewModel) { (viewModel.entryApiModel.getTabMenuFlow(menuKey)).setupForLoading() }
            .catch(CatchLambda(7, viewModel, null))
            .collect(androidx.activity.z_2(viewModel, 24))
    }
}
