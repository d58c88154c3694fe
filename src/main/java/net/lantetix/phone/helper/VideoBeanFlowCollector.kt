/*
 * Forwards the video info result for one child item to LiveShortItemHelper as visible, but only
 * while that child is still shown in its group.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 處理即時小視窗上下物件
 *
 *
 * task VideoInfo 取得結果 collector
 *
 */
internal class VideoBeanFlowCollector(
    private val helper: LiveShortItemHelper,
    private val groupPosition: Int,
    private val childPosition: Int
) : FlowCollector<VideoBean?> {

    override suspend fun emit(value: VideoBean?) {
        // Looks up the per-group helper; a missing group gives null, which makes isVisible null
        // and drops the value.
        val helper = this.helper.helpers.get(groupPosition)
        val isVisible = helper?.isChildVisible(childPosition)
        if (isVisible == true) {
            // child 仍可見時才派送結果
            this.helper.dispatchVisibility(this.groupPosition, this.childPosition, true, value)
        }
    }
}
