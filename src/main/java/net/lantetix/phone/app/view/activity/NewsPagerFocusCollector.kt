package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.view.viewmodel.INewsPagerViewModel

/**
 * Collects the focus adapter's data-inserted flow for the default focus position
 */
class NewsPagerFocusCollector(
    private val viewModel: INewsPagerViewModel,
    private val activity: NewsPagerActivity
) {
    /**
     * Suspends until the flow completes. Each insertion at the default focus position reruns the
     * auto-scroll check.
     */
    suspend fun collect() {
        activity.getFocusAdapterDataInsertedFlow(viewModel.defaultFocusPosition)
            .collect { activity.performAutoScrollEventChecking(alreadyScrolledByPosition = false) }
    }
}
