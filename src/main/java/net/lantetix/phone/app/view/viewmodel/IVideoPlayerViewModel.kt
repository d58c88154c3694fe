/*
 * Player state is exposed as LiveData that views observe and write; the orientation manager is a
 * plain nullable property, so it stays null until something assigns it.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.player.orientation.IOrientationManager

/**
 * 影片播放器共用的狀態：上一部／下一部按鈕、彈幕、播放錯誤與螢幕方向。
 */
interface IVideoPlayerViewModel {
    val backToPortrait: SingleCallLiveData
    val hasPrevBtn: MutableLiveData<Boolean>
    val hasNextBtn: MutableLiveData<Boolean>
    val danmakuAvailable: MutableLiveData<Boolean>
    val danmakuMessage: MutableLiveData<String>
    val onVideoError: MutableLiveData<Unit>
    var orientationManager: IOrientationManager?
}
