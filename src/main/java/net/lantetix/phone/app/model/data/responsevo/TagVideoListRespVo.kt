/*
 * Maps a tag video response's videos to beans; null videos throws.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun TagVideoListRespVo.toTagVideoList(): List<VideoBean> {
    return this@toTagVideoList.videos!!.map { it.toVideo() }
}
