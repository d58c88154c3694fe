/*
 * Sends a fresh default CountState.Result to the given collector on each emit call, giving the
 * screen a fallback count state.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.compose.state.CommentBoardState

/**
 * 發生錯誤時，送出預設的 [CommentBoardState.CountState.Result] 狀態值。
 */
class CountStateEmitter(private val collector: FlowCollector<CommentBoardState.CountState.Result>) {

    suspend fun emit() {
        // FlowCollector.emit suspends until the collector has taken the value.
        collector.emit(CommentBoardState.CountState.Result())
    }
}
