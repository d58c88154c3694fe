/*
 * A flow collector that ignores the emitted Int and tells the model that bookmark sync finished.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

private class BookmarkSyncCollector(
    private val model:LauncherViewModel
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.bookmarkSyncFinished()
    }
}
