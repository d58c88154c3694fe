package net.lantetix.module.player.ui

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.mediarouter.app.MediaRouteButton
import net.lantetix.module.player.ui.PlayerConst.ExceptionType

/**
 * Every view reference is nullable, so callers must allow for any of these views being absent.
 */
interface IControlViewHolder {
    var cover: ImageView?
    var bottomChrome: View?
    var adultContainer: View?
    var seekBarContainer: LinearLayout?
    var topChrome: View?
    var controlRoot: View?
    var danmakuView: EtDanmakuView?
    var bookmarkBtn: ImageButton?
    var displayView: VideoTextureView?
    var errorText: TextView?
    var backBtn: ImageButton?
    var centerBtn: ImageButton?
    var progressLoading: ProgressBar?
    var nextBtn: ImageButton?
    var previousBtn: ImageButton?
    var seekTimeCurrent: TextView?
    var seekTimeDuration: TextView?
    var seekBar: EtSeekBar?
    var danmakuBtn: ImageButton?
    var quickSettingView: EtQuickSettingView?
    var fullscreenBtn: ImageButton?
    var adultComponentContainer: View?
    var adultIcon: ImageView?
    var adultPositiveBtn: Button?
    var adultNegativeBtn: Button?
    var liveStatus: ImageView?
    var soundBtn: ImageButton?
    var preview: VideoPreviewView?
    var shareBtn: ImageButton?
    var adUiContainer: EtAdViewGroup?
    var rankBadgeView: ImageView?
    var castBtn: MediaRouteButton?

    fun initView(rootView: View)
    fun release()
    fun pause()
    fun resume()
    fun setFullscreenMode(isFullscreen: Boolean)
    /**
     * isUserTriggered defaults to false, so callers that don't pass it are treated as not
     * user-triggered.
     */
    fun setPlayButton(isVisible: Boolean, isPlaying: Boolean, isUserTriggered: Boolean = false)
    fun setPlayerLoading(isVisible: Boolean)
    fun setDanmakuAvailable(isAvailable: Boolean)
    fun setDanmakuVisible(isFullScreen: Boolean)
    fun resumeDamaku()
    fun setDanmakuSelected(isSelected: Boolean)
    fun setBottomController(isVisible: Boolean)
    fun setAdDecor(isVisible: Boolean)
    fun setAdultVisible(isVisible: Boolean)
    /**
     * isAutoFadeOut defaults to true; pass false to show the controller without the automatic
     * fade-out.
     */
    fun setController(isVisible: Boolean, isAutoFadeOut: Boolean = true)
    fun setCover(imgUrl: String?)
    fun setNextButton(hasNext: Boolean)
    fun setPrevButton(hasPrevious: Boolean)
    fun setPrevAndNextButtons(isVisible: Boolean)
    /**
     * Two overloads: one takes a ViewGroup, the other a frame bitmap, which may be null, plus a
     * time label.
     */
    fun setPreview(viewGroup: ViewGroup)
    fun setPreview(bitmap: Bitmap?, seekTime: String)
    fun setPreviewAvailable(isPreviewAvailable: Boolean)
    fun setSeekBarDragging(isDragging: Boolean)
    fun setProgress(percent: Float, position: Long, duration: Long, bufferPercentage: Int)
    fun setLiveStatusVisible(isVisible: Boolean)
    fun setLiveStatusLevel(status: Int)
    fun setSeekBarContainer(isVisible: Boolean)
    /**
     * exceptionType should be a PlayerConst.ExceptionType constant; errorMsg may be null.
     */
    fun setErrorMessage(@ExceptionType exceptionType: Int, errorMsg: String?)
    fun setRankBadgeVisible(isVisible: Boolean)
    /**
     * Suppresses the lint warning about exposing a library resource type through this public
     * interface.
     */
    @Suppress("LibraryEntitiesShouldNotBePublic")
    fun setRankBadgeDrawableResId(@DrawableRes res: Int)
}
