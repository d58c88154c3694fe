package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * TAB List Loader
 */
internal class LiveFrameTabLoader(private val viewModel: LiveFrameViewModel) {
    /**
     * With a cached list, the tabs show at once and the refresh runs without the setupForLoading
     * wrapper. Without one, the load goes through it.
     */
    suspend fun load() {
        val appDataTabList = viewModel.appData.cEventTabList
        if (appDataTabList == null) {
            viewModel.setupForLoading(viewModel.boBuTingApiModel.cEventTabList)
                .catch(TabListErrorHandler(viewModel, 0))
                .onCompletion(LiveFrameIdlingCompletion(viewModel, 0))
                .collect(LiveFrameTabCollector(viewModel, 0))
        } else {
            // This is set before collecting, so the cached tabs stay on screen until the fresh
            // list arrives.
            viewModel.tabList.value = appDataTabList
            viewModel.boBuTingApiModel.cEventTabList
                .catch(TabListErrorHandler(viewModel, 1))
                .onCompletion(LiveFrameIdlingCompletion(viewModel, 1))
                .collect(LiveFrameTabCollector(viewModel, 1))
        }
    }
}
