/*
 * Converts a GetBlinkFeedNewsRespVo into a BlinkFeedBean holding the story name and a mutable news
 * list. Each item's images are mapped and its date goes through secToMillis, and missing fields
 * throw via !!.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BlinkFeedBean

/**
 * 轉換成[BlinkFeedBean]
 */
fun GetBlinkFeedNewsRespVo.toBlinkFeed(): BlinkFeedBean {
    return BlinkFeedBean(
        storyName = storyName!!,
        newsList = news!!.toBlinkFeedNewsList().toMutableList()
    )
}

private fun List<GetBlinkFeedNewsRespVo.News>.toBlinkFeedNewsList(): List<BlinkFeedBean.News> =
    if (this.size == 0) {
        ArrayList()
    } else {
        map { item ->
            BlinkFeedBean.News(
                id = item.id!!,
                title = item.title!!,
                imgs = item.imgs!!.toBlinkFeedImages(),
                date = item.dateSec.secToMillis()
            )
        }
    }

private fun GetBlinkFeedNewsRespVo.Images.toBlinkFeedImages(): BlinkFeedBean.Images =
    BlinkFeedBean.Images(
        large = large!!,
        small = small!!,
        normal = normal!!
    )
