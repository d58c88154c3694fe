package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector

/** Shows the helper's progress dialog when the flow starts. */
class ShowProgressCoroutine(private val helper: NoAdSettingHelper) {
    /**
     * collector is unused; this only shows the dialog.
     */
    suspend fun invoke(collector: FlowCollector<*>) {
        helper.progressDialog.show()
    }
}
