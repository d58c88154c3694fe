package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.helper.IdlingResourceHelper

class LiveFrameIdlingCompletion(private val viewModel: LiveFrameViewModel) {
    /**
     * Signals that the idling process is completed.
     */
    fun complete() {
        // mark finish
        IdlingResourceHelper.decreaseIdlingResources(viewModel.logTag)
    }
}
