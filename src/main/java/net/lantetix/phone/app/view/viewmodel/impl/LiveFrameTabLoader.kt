/*
 * Loads the event tab list for the live frame. If app data already holds a list, that list is
 * shown first and then refreshed from the API. Both branches use the same collector, error handler
 * and completion step, and differ only in the flag they pass (0 or 1) and in whether
 * setupForLoading wraps the request.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * TAB List Loader
 */
internal class LiveFrameTabLoader(private val viewModel: LiveFrameViewModel) {
    suspend fun load() {
        val appDataTabList = viewModel.appData.value.cEventTabList
        // With no cached list, the request goes through setupForLoading, and each handler gets 0.
        if (appDataTabList == null) {
            with(viewModel) { boBuTingApiModel.value.getCEventTabList().setupForLoading() }
                .catch { TabListErrorHandler2(viewModel, 0)(this, it) }
                .onCompletion { LiveFrameIdlingCompletion(viewModel).complete() }
                .collect(TabListCollector(viewModel, 0))
        } else {
            // A cached list is shown at once and then fetched again without setupForLoading, and
            // each handler gets 1.
            viewModel.tabList.value = appDataTabList
            viewModel.boBuTingApiModel.value.getCEventTabList()
                .catch { TabListErrorHandler2(viewModel, 1)(this, it) }
                .onCompletion { LiveFrameIdlingCompletion(viewModel).complete() }
                .collect(TabListCollector(viewModel, 1))
        }
    }
}
