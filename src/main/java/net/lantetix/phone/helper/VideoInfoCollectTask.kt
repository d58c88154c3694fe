/*
 * Fetches video info for one live-short item and routes the outcome. Values go to
 * VideoBeanFlowCollector, and any upstream error goes to VideoInfoErrorHandler, which dispatches
 * the child as invisible.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean

/**
 * 處理即時小視窗上下物件
 *
 *
 * task VideoInfo 取得
 *
 */
internal class VideoInfoCollectTask(
    private val helper: LiveShortItemHelper,
    private val bean: LiveShortMediaBean,
    private val groupPosition: Int,
    private val childPosition: Int
) {

    suspend operator fun invoke() {
        // catch only sees errors from getVideoInfoFlow and earlier operators; after it runs the
        // flow completes without emitting, so the collector is not called.
        helper.boBuTingApiModel.getVideoInfoFlow(bean.id, bean.programType).catch {
            VideoInfoErrorHandler(this@VideoInfoCollectTask.helper, this@VideoInfoCollectTask.groupPosition, this@VideoInfoCollectTask.childPosition).invoke(
                this,
                it
            )
        }.collect(VideoBeanFlowCollector(this.helper, this.groupPosition, this.childPosition))
    }
}
