/*
 * Calls block before emitting, so an exception from it skips the emit.
 */
package flowbuilder

import kotlinx.coroutines.flow.FlowCollector

/**
 * 執行Lambda並將結果發送至Flow
 *
 */
 suspend fun <T> FlowCollector<T>.emitBlock(block: () -> T) {
    emit(block())
}
