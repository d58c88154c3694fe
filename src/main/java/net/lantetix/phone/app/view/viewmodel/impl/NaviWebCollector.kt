/*
 * Mirrors the navigation web entry into `naviWebView`, storing null when the entry cannot be
 * displayed. Upstream errors go to the handler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import errorhandling.ErrorHandlingLambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

import net.lantetix.phone.app.model.data.bean.NaviWebBean

@Suppress("ClassName")
private suspend fun NaviWebCollector(viewModel: NewsChannelPagerViewModel?) {
    viewModel!!.naviApiModel.newsNaviWeb
        .catch(ErrorHandlingLambda(13, viewModel, null))
        .collectLatest { naviWeb: NaviWebBean ->
            viewModel.naviWebView.value =
                if (!naviWeb.canDisplay()) null else naviWeb
        }
}
