/*
 * Reports an empty result to function instead of emitting: mode 0 passes 0, and any other mode
 * passes the pair of -1 and an empty list.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector

/**
 * # 回傳空結果
 */
internal class EmptyResultEmitter(
    private val mode: Int,
    private val function: (Any?) -> Unit
) {
    suspend operator fun invoke(emitter: FlowCollector<Any?>, e: Throwable?) {
        if (mode == 0) function(0)
        else function(-1 to emptyList<Any>())
    }
}
