/*
 * No-op default for onGetVideoInfo until a caller assigns its own handler.
 */
package net.lantetix.phone.widget.viewpager

import net.lantetix.phone.app.model.data.bean.VideoBean

object InitialVideoInfoCallback : (VideoBean) -> Unit {

    override fun invoke(videoBean: VideoBean) {
    }
}
