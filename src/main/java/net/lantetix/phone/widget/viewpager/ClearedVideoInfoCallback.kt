/*
 * No-op video handler that destroy() puts in place of onGetVideoInfo.
 */
package net.lantetix.phone.widget.viewpager

import net.lantetix.phone.app.model.data.bean.VideoBean

object ClearedVideoInfoCallback : (VideoBean) -> Unit {

    override fun invoke(videoBean: VideoBean) {
    }
}
