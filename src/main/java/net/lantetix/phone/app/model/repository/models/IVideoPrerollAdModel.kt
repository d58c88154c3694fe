/*
 * Exposes pre-roll ad state: an enable flag, a shown flag, an ad URL per video and consumeRight.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.VideoBean

interface IVideoPrerollAdModel {

    var isEnable: Boolean
    val isAdShown: Boolean

    fun setVideo(videoBean: VideoBean?)
    fun getAdUrl(videoBean: VideoBean): String

    fun consumeRight(videoBean: VideoBean)
}
