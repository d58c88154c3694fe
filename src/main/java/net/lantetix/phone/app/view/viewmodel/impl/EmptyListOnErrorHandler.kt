/*
 * Emits one empty list into the given flow collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

/**
 * 發生錯誤時，設置空的列表
 */
private suspend fun FlowCollector<List<Any>>.emitEmptyList() {
    emit(emptyList())
}
