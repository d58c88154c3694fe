package net.lantetix.phone.widget.player.video.helper

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

/**
 * 影音播放時會用到的Dialog
 */
interface IPlayerDialogHelper {

    /**
     * 非wifi排除
     *
     * @param onClickPositive 點擊確定時
     */
    fun showWifiWarnDialog(onClickPositive: ((DialogInterface, Int) -> Unit)?)

    /**
     * 短暫登入排除
     *
     * @param fragment 發起Fragment
     * @param reqCode 請求碼
     * @param data 登入後回傳值
     */
    fun showLoginDialog(lifecycle: Lifecycle, fragment: Fragment, reqCode: Int, data: Bundle? = null)

    /**
     * 播放器主動關閉時出現的訊息窗（短影音、直播）
     *
     * @param listener dismiss後的callback
     */
    fun showLiveOverDialog(lifecycle: Lifecycle, listener: DialogInterface.OnDismissListener)

    /**
     * 播放影片錯誤
     *
     * @param hasNext 是否有下部影片
     * @param onClickPositive 點選上方按鈕時
     * @param onClickNegative 點選下方按鈕時
     * @param onClickNeutral 點選中間按鈕時
     */
    fun showVideoErrorDialog(
        hasNext: Boolean,
        onClickPositive: (DialogInterface, Int) -> Unit,
        onClickNegative: (DialogInterface, Int) -> Unit,
        onClickNeutral: (DialogInterface, Int) -> Unit
    )

    /**
     * 播放直播錯誤
     *
     * @param onClickPositive 點選「確定」回調
     * @param onClickNegative 點選「我想看VOD」回調
     */
    fun showLiveErrorDialog(
        onClickPositive: (DialogInterface, Int) -> Unit,
        onClickNegative: (DialogInterface, Int) -> Unit
    )

    /**
     * 顯示讀取的dialog
     *
     * @param isVisible 顯示dialog
     */
    fun showLoadingDialog(lifecycle: Lifecycle, isVisible: Boolean)

    /**
     * 錯誤訊息的dialog
     *
     * @param msg 錯誤訊息
     */
    fun showErrorDialog(lifecycle: Lifecycle, msg: String)

    /**
     * 釋放dialog（切換來源時使用）
     */
    fun release()

    /**
     * 收起dialog（退出視窗或播放器不見時調用）
     */
    fun dismiss()

}
