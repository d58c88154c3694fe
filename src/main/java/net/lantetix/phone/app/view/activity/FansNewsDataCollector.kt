package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.flow.collectLatest

// Collects the view model's data flow, handing each emission to FansNewsPagingSubmitter
object FansNewsDataCollector {
    suspend fun collect(activity: FansNewsPagerActivity) {
        // collectLatest cancels unfinished handling of an emission when a newer one arrives.
        activity.viewModel.requestData().collectLatest { FansNewsPagingSubmitter(activity).submit(it) }
    }
}
