/*
 * Error branch for the video info flow that marks the given child invisible with a null bean.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector

/**
 * 處理即時小視窗上下物件
 *
 *
 * task VideoInfo 取得錯誤時，以不可見狀態派送
 *
 */
internal class VideoInfoErrorHandler(
    private val helper: LiveShortItemHelper,
    private val groupPosition: Int,
    private val childPosition: Int
) {

    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        // Every failure kind yields this same false, null dispatch.
        helper.dispatchVisibility(
            groupPosition, childPosition, false,
            null
        )
    }
}
