/*
 * Contract for a danmaku overlay: lifecycle, visibility, live mode and sending.
 */
package net.lantetix.module.player.ui

interface IEtDanmakuView {
    fun release()
    fun pause()
    fun resume()
    fun showDanmaku(isShow: Boolean)
    var isLive: Boolean // 是否為直播
    fun sendDanmaku(message: String)
}
