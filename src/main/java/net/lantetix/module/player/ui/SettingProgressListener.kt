/*
 * Maps a progress fraction between 0 and 1 onto the controller's current mode. In Audio mode it
 * sets the volume scaled by the stream maximum, and in Brightness mode it passes the fraction
 * through unchanged. Every other mode ignores the value.
 */
package net.lantetix.module.player.ui

import android.os.RemoteException

class SettingProgressListener(
    private val controller: SettingStateController
) : IProgressListener {

    override fun onChanged(percentValue: Float) {

        // The mode is read on each call, so a mode change on the controller redirects the values
        // that follow.
        with(controller.settingMode) {
            when(this) {
                is EtQuickSettingView.SettingMode.Audio -> {
                    val audioHelper = controller.audioManagerHelper
                    try {
                        // toInt truncates, so 0.5 times a maximum of 15 gives 7.5, which becomes
                        // 7.
                        val targetVolume = (percentValue * audioHelper.getStreamMaxVolume()).toInt()
                        audioHelper.setStreamVolumeValue(targetVolume)
                    } catch (e: RemoteException) {
                        // 設定音量失敗時忽略
                    }

                }
                is EtQuickSettingView.SettingMode.Brightness -> {
                    // 設定亮度
                    val targetValue = percentValue
                    // When windowHelper is null the brightness change is skipped.
                    controller.windowHelper?.setScreenBrightnessValue(targetValue)

                }
                is EtQuickSettingView.SettingMode.TestDistance -> {

                }
                is EtQuickSettingView.SettingMode.TestArea -> {

                }
                else -> {

                }
            }
        }
    }

}
