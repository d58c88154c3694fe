package net.lantetix.phone.widget.player.video

import net.lantetix.module.player.state.State
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 讓 callback 者可以接收實作者播放中事件
 */
interface IPlayerStateCallback {

    /**
     * @param newState player state
     */
    fun onPlayerStateChanged(newState: State) {}

    /**
     * 實作者決定要播放新的影片內容，callback 者需要釋出舊的 player session。
     *
     * @param newVideo new video set
     */
    fun onPlayNewVideo(newVideo: VideoBean)
}
