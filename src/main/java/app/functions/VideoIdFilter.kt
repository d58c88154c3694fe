/*
 * Matches a VideoBean only when both its id and its programType equal the stored values, for use
 * as a filter predicate.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 比對影片 ID 與節目類型是否相符
 */
internal class VideoIdFilter(
    private val id: Long,
    private val programType: Int
) : (VideoBean) -> Boolean {
    override fun invoke(bean: VideoBean) = id == bean.id && programType == bean.programType
}
