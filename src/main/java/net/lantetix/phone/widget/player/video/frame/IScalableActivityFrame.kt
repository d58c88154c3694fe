package net.lantetix.phone.widget.player.video.frame

import androidx.fragment.app.FragmentActivity

import net.lantetix.phone.app.view.viewmodel.FrameData

/**
 * Frame hosted by a FragmentActivity. Unlike the fragment variant, backPress here takes a back-key
 * flag and reports whether the event was consumed.
 */
interface IScalableActivityFrame : IScalableFrame {

    /**
     * Attach Frame 和 Activity 的關係
     *
     * @param[data] 關於 Frame 外觀和行為基本設定
     * @param[activity] Frame 所在的 FragmentActivity
     */
    fun attach(data: FrameData, activity: FragmentActivity)

    /**
     * Counterpart of attach, given the same FragmentActivity.
     */
    fun detach(activity: FragmentActivity)

    /**
     * 設定 Frame 是否可見
     *
     * @param visible Frame 是否可見
     * @param activity Frame 所在的 FragmentActivity
     *
     * @param[data] 關於 Frame 外觀和行為基本設定
     */
    fun setVisible(visible: Boolean, activity: FragmentActivity, data: FrameData? = null)

    /**
     *  消費 Back Press
     *
     *  @param activity Frame 所在的 FragmentActivity
     *  @param isByBackKey 是用返回鍵來觸發 BackPress
     *  @return 這事件是否被消費
     */
    fun backPress(activity: FragmentActivity, isByBackKey: Boolean): Boolean

    /**
     * 設定影片結果
     */
    fun setLastVideoResult()
}
