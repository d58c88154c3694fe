/*
 * Sends one empty list to the given collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
private suspend fun EmptyListEmitter(collector: FlowCollector<List<*>>) {
    collector.emit(emptyList<Nothing>())
}
