/*
 * Emits one empty list into the wrapped collector whenever handle runs.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class EmptyListFlowCollector(private val collector: FlowCollector<List<Any?>>) {
	suspend fun handle() {
		collector.emit(emptyList())
	}
	
}
