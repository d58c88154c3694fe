/*
 * Binds a video player's control overlay views by id in initView and keeps each one in a nullable
 * field behind a getter and setter. It then changes their visibility, selection, images and layout
 * as player events come in. The other methods reach the views through the getters, so a subclass
 * that overrides a getter changes what they act on. Besides the size and flag fields, some state
 * lives in the views themselves and is read back elsewhere. This includes the fullscreen button's
 * isSelected flag, the previous and next buttons' tags, and the live status drawable level.
 * initView must run before the rest, because until then every field is null and each call only
 * skips its work.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.player.R
import net.lantetix.module.player.provider.EtPlayerViewProvider
import net.lantetix.module.utils.extensions.longSideSize
import net.lantetix.module.utils.extensions.parseTimeInHours
import net.lantetix.module.utils.extensions.setVisible
import net.lantetix.module.utils.extensions.shortSideSize

/**
 *
 * [View]控制器的預設實作
 */
open class DefaultControlViewHolder(
    /**
     * [Context]
     */
    private val context: Context,
    /**
     * 顯示在螢幕上時自動消失的[Handler]
     */
    private val uiHandler: Handler = EtPlayerViewProvider.getHandler()

) : IControlViewHolder {

    /**
     * Glide request manager from the provider, used only to load the cover into its view and to
     * cancel that load in setCover and release.
     */
    private val requestManager: RequestManager = EtPlayerViewProvider.getRequestManager(context)

    //1.封面
    private var cover: ImageView? = null

    //2.退備
    private var backBtn: ImageButton? = null

    //3.Play Video Preview
    private var preview: VideoPreviewView? = null

    //4.右上方榜單Icon
    private var rankBadgeView: ImageView? = null

    //5.分享按鈕
    private var shareBtn: ImageButton? = null

    //6.加入收藏鈕
    private var bookmarkBtn: ImageButton? = null

    //7.上一頁按鈕
    private var previousBtn: ImageButton? = null

    //7.1中間播放按鈕
    private var centerBtn: ImageButton? = null

    //7.2下一頁按鈕
    private var nextBtn: ImageButton? = null

    //8.進度條容器
    private var seekBarContainer: LinearLayout? = null

    //9.播放時間 : current
    private var seekTimeCurrent: TextView? = null

    //10.水平seek bar
    private var seekBar: EtSeekBar? = null

    //11.播放時間：總時間
    private var seekTimeDuration: TextView? = null

    //12.路線切換按鈕
    private var castBtn: MediaRouteButton? = null

    //13.彈幕按鈕
    private var danmakuBtn: ImageButton? = null

    //14.全螢幕切換按鈕
    private var fullscreenBtn: ImageButton? = null

    //15.最頂部容器
    private var controlRoot: View? = null

    //16.視訊主要控制容器
    //16-1頂部控制器
    private var topChrome: View? = null

    //16-2底部控制器
    private var bottomChrome: View? = null

    //17.聲音按鈕
    private var soundBtn: ImageButton? = null

    //18.LIVE INDICATOR
    private var liveStatus: ImageView? = null

    //19.Loading Progress
    private var progressLoading: ProgressBar? = null

    //20.播放錯誤訊息
    private var errorText: TextView? = null

    //21.Ad View Group
    private var adUiContainer: EtAdViewGroup? = null

    //22.成人向容器
    private var adultContainer: View? = null

    private var adultComponentContainer: View? = null

    //23.成人向的第一個按鈕
    private var adultPositiveBtn: Button? = null

    //24.成人向的第二個按鈕
    private var adultNegativeBtn: Button? = null

    //25.成人向的Icon
    private var adultIcon: ImageView? = null

    //26.彈幕繪圖View
    private var danmakuView: EtDanmakuView? = null

    //27.快速設定的容器
    private var quickSettingView: EtQuickSettingView? = null

    //28.影片顯示TextureView
    private var displayView: VideoTextureView? = null

    /*------------------*/

    /**
     * 播放器進度的寬度
     */
    private var previewWidth: Int = 0

    /**
     * 播放器進度的高度
     */
    private var previewHeight: Int = 0

    /**
     * 當前[VideoPreviewView]是否可用
     */
    private var previewAvailable: Boolean = false

    /**
     * 當前這部影片是否允許彈幕
     */
    private var danmakuAvailable: Boolean = false

    /**
     *是否有在拖動進度條
     */
    private var seekBarDragging: Boolean = false


    /**
     * Plain stores; the overloads with other parameters (a URL, a ViewGroup, a Boolean, a Bitmap)
     * are the ones that change views.
     */
    override fun setCover(cover: ImageView?) {
        this.cover = cover
    }

    override fun setPreview(preview: VideoPreviewView?) {
        this.preview = preview
    }

    override fun setSeekBarContainer(seekBarContainer: LinearLayout?) {
        this.seekBarContainer = seekBarContainer
    }

    /**
     * Returns at once when no cover view is bound. A null or empty URL turns the cover into a flat
     * player_b1 background. Any other URL is loaded by Glide with that same color as the
     * placeholder.
     */
    override fun setCover(imgUrl: String?) {
        val cover = getCover() ?: return

        // Drops the previous image first, so an old cover never stays on screen while the new one
        // loads or when the URL is empty.
        cover.setImageDrawable(null)

        val placeHolderResId = R.color.player_b1

        if (imgUrl.isNullOrEmpty()) {
            cover.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    placeHolderResId
                )
            )
            // Cancels any Glide request still loading into the cover, so a late result cannot
            // replace the plain background just set.
            requestManager.clear(cover)
        } else {
            val options = RequestOptions()
                .placeholder(placeHolderResId)
                .fitCenter()
            // thumbnail(.1f) has Glide also load a copy at a tenth of the size and show it until
            // the full image arrives; fitCenter keeps the whole image inside the view.
            requestManager.load(imgUrl)
                .thumbnail(.1f)
                .apply(options)
                .into(cover)
        }
    }

    /**
     * One-time setup that needs the seek bar. It returns while both preview sizes are already
     * nonzero, so repeated calls after success do nothing. It widens the seek bar's touch area and
     * then adds a hidden preview view to viewGroup. Because it reads view bounds, it gives
     * zero-sized areas if called before layout.
     */
    override fun setPreview(viewGroup: ViewGroup) {
        val seekBar = getSeekBar() ?: return

        //如果當前是有初始化過了就算了
        if (previewWidth != 0 && previewHeight != 0) return

        //讓影片下方的進度條的觸控區域邊大一點
        val delegateArea = Rect()
        // Takes the seek bar's hit rectangle and keeps its left and right edges. It replaces top
        // and bottom with the bottom chrome's bounds, so a touch anywhere in that strip's height
        // reaches the bar. With no bottom chrome both become 0 and the area is empty.
        seekBar.apply {
            isEnabled = true
            getHitRect(delegateArea)
            //使用bottomChrome的範圍來增加觸擊的範圍
            delegateArea.apply {
                top = getBottomChrome()?.top ?: 0
                bottom = getBottomChrome()?.bottom ?: 0
            }
        }
        // The delegate is set on viewGroup's grandparent; a view holds only one TouchDelegate, so
        // this replaces any earlier one there.
        val touchDelegate = TouchDelegate(delegateArea, seekBar)
        (viewGroup.parent?.parent as? View)?.touchDelegate = touchDelegate

        //建立PlayView
        previewWidth = (viewGroup.longSideSize * 0.37f).toInt()
        // The preview is 37% of the long side by 38% of the short side; for a 1920 by 1080 group
        // that is 710 by 410 pixels after truncation.
        previewHeight = (viewGroup.shortSideSize * 0.38f).toInt()
        // If either size is 0, the guard at the top does not block the next call, so setup is
        // tried again later.
        if (previewHeight == 0 || previewWidth == 0) return

        val lp = ViewGroup.LayoutParams(
            previewWidth,
            previewHeight
        )

        // Stores the new view through setPreview so getPreview returns it, then adds it hidden;
        // movePreviewView shows it only during seek touches.
        EtPlayerViewProvider.getPreviewView(context).let {
            setPreview(it)
            viewGroup.addView(it, lp)
            getPreview()?.setVisible(false)
        }
    }

    /**
     * Shows or hides the progress row; the bottom chrome gets its shadow background only while the
     * row is shown and loses it when hidden.
     */
    override fun setSeekBarContainer(isVisible: Boolean) {
        val seekBarContainer = getSeekBarContainer()
        seekBarContainer?.setVisible(isVisible, View.GONE)
        val bottomChrome = getBottomChrome()
        if (isVisible) {
            bottomChrome?.setBackgroundResource(R.drawable.player_bottom_shadow)
        } else {
            bottomChrome?.background = null
        }
    }

    /**
     * Does nothing until setPreview(ViewGroup) has created the preview; the bitmap may be null,
     * which leaves it blank.
     */
    override fun setPreview(bitmap: Bitmap?, seekTime: String) {
        val preview = getPreview()

        if (preview != null) {
            preview.setImageBitmap(bitmap)
            preview.setText(seekTime)
        }
    }

    /**
     * 用來將[VideoPreviewView]在影片進度條上方顯示
     *
     * @param eventType seekBar的觸控事件，為0或2時顯示，其餘隱藏
     *
     * @see EtSeekBar.TouchListener
     */
    private fun movePreviewView(view: View, eventType: Int) {
        // Runs on every seek bar touch event, but only once a preview exists and
        // setPreviewAvailable(true) was called. The vertical position is root height minus bottom
        // chrome height, preview height and margin. For example, 1080 - 120 - 410 - 16 puts the
        // preview's top at 534, just above the bottom bar.
        if (getPreview() == null || !previewAvailable) return

        val margin = context.resources.getDimension(R.dimen.player_m1)
        var previewY = view.measuredHeight.toFloat()
        val bottomBarHeight = getBottomChrome()?.measuredHeight?.toFloat() ?: 0f
        previewY -= bottomBarHeight
        previewY -= previewHeight.toFloat()
        previewY -= margin
        getPreview()?.setY(previewY)

        if (eventType == 0 || eventType == 2) {

            // Centers the preview on the thumb's midpoint in screen x, then clamps it inside the
            // root's width. With a 710-pixel preview, a thumb at x 1800 on a 1920-wide root gives
            // 1445, which overflows and is clamped to 1920 - 710 = 1210. A thumb at x 200 gives
            // -155, which becomes 0.
            val half = (previewWidth / 2).toFloat()
            val location = IntArray(2)
            getSeekBar()?.getLocationOnScreen(location)
            // With no seek bar both the location and the thumb bounds stay zero, so the preview is
            // pinned to the left edge.
            val thumbWidth = getSeekBar()?.thumb?.bounds ?: Rect()
            val offsetX =
                (location[0] + thumbWidth.left + (thumbWidth.right - thumbWidth.left) / 2).toFloat()//seekbar_progress
            var previewX = offsetX - half
            if (previewX > 0) {
                if (offsetX + half >= view.measuredWidth) {
                    previewX = (view.measuredWidth - previewWidth).toFloat()
                }
            } else {
                previewX = 0f
            }
            getPreview()?.setX(previewX)
            getPreview()?.setVisible(true)

        } else {
            // Any event type other than 0 or 2 hides the preview.
            getPreview()?.setVisible(false)
        }
    }

    /**
     * Getters return the fields as stored and can be null; callers in this class all use safe
     * calls on them.
     */
    override fun getAdUiContainer(): EtAdViewGroup? {
        return adUiContainer
    }

    override fun getAdultComponentContainer(): View? {
        return adultComponentContainer
    }

    override fun getAdultContainer(): View? {
        return adultContainer
    }

    override fun getAdultIcon(): ImageView? {
        return adultIcon
    }

    override fun getAdultNegativeBtn(): Button? {
        return adultNegativeBtn
    }

    override fun getAdultPositiveBtn(): Button? {
        return adultPositiveBtn
    }

    override fun getBackBtn(): ImageButton? {
        return backBtn
    }

    override fun getBookmarkBtn(): ImageButton? {
        return bookmarkBtn
    }

    override fun getBottomChrome(): View? {
        return bottomChrome
    }

    override fun getCastBtn(): MediaRouteButton? {
        return castBtn
    }

    override fun getCenterBtn(): ImageButton? {
        return centerBtn
    }

    override fun getControlRoot(): View? {
        return controlRoot
    }

    override fun getCover(): ImageView? {
        return cover
    }

    override fun getDanmakuBtn(): ImageButton? {
        return danmakuBtn
    }

    override fun getDanmakuView(): EtDanmakuView? {
        return danmakuView
    }

    override fun getDisplayView(): VideoTextureView? {
        return displayView
    }

    override fun getErrorText(): TextView? {
        return errorText
    }

    override fun getFullscreenBtn(): ImageButton? {
        return fullscreenBtn
    }

    override fun getLiveStatus(): ImageView? {
        return liveStatus
    }

    override fun getNextBtn(): ImageButton? {
        return nextBtn
    }

    override fun getPreview(): VideoPreviewView? {
        return preview
    }

    override fun getPreviousBtn(): ImageButton? {
        return previousBtn
    }

    override fun getProgressLoading(): ProgressBar? {
        return progressLoading
    }

    override fun getQuickSettingView(): EtQuickSettingView? {
        return quickSettingView
    }

    override fun getRankBadgeView(): ImageView? {
        return rankBadgeView
    }

    override fun getSeekBar(): EtSeekBar? {
        return seekBar
    }

    override fun getSeekBarContainer(): LinearLayout? {
        return seekBarContainer
    }

    override fun getSeekTimeCurrent(): TextView? {
        return seekTimeCurrent
    }

    override fun getSeekTimeDuration(): TextView? {
        return seekTimeDuration
    }

    override fun getShareBtn(): ImageButton? {
        return shareBtn
    }

    override fun getSoundBtn(): ImageButton? {
        return soundBtn
    }

    override fun getTopChrome(): View? {
        return topChrome
    }

    /**
     * Must run once the root layout is inflated and before any other method, since every later
     * method finds its views through the fields set here. The setters called here are open to
     * override, so a subclass can intercept each binding.
     */
    override fun initView(rootView: View) {
        setCover(rootView.findViewById<ImageView>(R.id.cover))

        setDisplayView(rootView.findViewById(R.id.display_view))

        setAdUiContainer(rootView.findViewById(R.id.ad_ui_container))

        setControlRoot(rootView.findViewById(R.id.control_root))

        setTopChrome(rootView.findViewById(
            R.id.top_chrome
        ))
        setBottomChrome(rootView.findViewById(
            R.id.bottom_chrome
        ))

        setBackBtn(rootView.findViewById(
            R.id.back_btn
        ))

        setRankBadgeView(rootView.findViewById(
            R.id.rank_badge
        ))
        setShareBtn(rootView.findViewById(
            R.id.share_btn
        ))
        setBookmarkBtn(rootView.findViewById(
            R.id.bookmark_btn
        ))
        setSoundBtn(rootView.findViewById(
            R.id.sound_btn
        ))
        setFullscreenBtn(rootView.findViewById(
            R.id.fullscreen_btn
        ))
        setCastBtn(rootView.findViewById(
            R.id.cast_btn
        ))


        setPreviousBtn(rootView.findViewById(
            R.id.previous_btn
        ))
        setCenterBtn(rootView.findViewById(
            R.id.center_btn
        ))
        setNextBtn(rootView.findViewById(R.id.next_btn
        ))


        setSeekBarContainer(rootView.findViewById<LinearLayout>(
            R.id.seekbar_container
        ))
        setSeekTimeCurrent(rootView.findViewById(
            R.id.time_current
        ))
        setSeekBar(rootView.findViewById(
            R.id.mediacontroller_progress
        ))
        setSeekTimeDuration(rootView.findViewById(
            R.id.time_duration
        ))

        setLiveStatus(rootView.findViewById(
            R.id.live_status
        ))


        setProgressLoading(rootView.findViewById(
            R.id.progress_bar
        ))

        setErrorText(rootView.findViewById(
            R.id.error_text
        ))


        setAdultContainer(rootView.findViewById(
            R.id.adult_container
        ))

        // Bound to the same id as adultContainer, so after initView both fields refer to one view.
        setAdultComponentContainer(rootView.findViewById(
            R.id.adult_container
        ))

        setAdultPositiveBtn(rootView.findViewById(
            R.id.adult_positive_btn
        ))

        setAdultNegativeBtn(rootView.findViewById(
            R.id.adult_negative_btn
        ))

        setAdultIcon(rootView.findViewById(
            R.id.adult_icon
        ))


        setDanmakuBtn(rootView.findViewById(
            R.id.danmaku_btn
        ))
        setDanmakuView(rootView.findViewById(
            R.id.danmaku_view
        ))
        setQuickSettingView(rootView.findViewById(
            R.id.quick_setting_view
        ))


        //預設是關閉
        setLiveStatusLevel(0)

        //預設螢幕是直的，所以應該呈現縮小的狀態
        //然後按了按鈕才會全螢幕
        getFullscreenBtn()?.apply { isSelected = true }

        // setProgress scales its percent by the same SEEK_BAR_MAX_RANGE set as max here. The touch
        // listener passes each event type to movePreviewView, with the root view as the frame for
        // positioning, and returns false.
        getSeekBar()?.apply {
            max = PlayerConst.SEEK_BAR_MAX_RANGE
            setTouchListener(object : EtSeekBar.TouchListener {
                override fun onTouchEvent(eventType: Int): Boolean {
                    movePreviewView(rootView, eventType)
                    return false
                }
            })
        }

        // Starts with the controls hidden; setController also removes any auto-hide message still
        // pending.
        setController(false)
    }

    /**
     * Only the danmaku view is paused; the other views keep their state.
     */
    override fun pause() {
        getDanmakuView()?.pause()
    }

    /**
     * Removes the click, touch and change listeners set elsewhere, cancels the cover load and
     * quick setting events, and clears the badge image. The fields keep their views, so a later
     * initView rebinds them.
     */
    override fun release() {
        getDanmakuView()?.release()

        getCover()?.also { requestManager.clear(it) }

        getBookmarkBtn()?.setOnClickListener(null)

        getShareBtn()?.setOnClickListener(null)

        getBackBtn()?.setOnClickListener(null)

        getPreviousBtn()?.setOnClickListener(null)

        getCenterBtn()?.setOnClickListener(null)

        getNextBtn()?.setOnClickListener(null)

        getSoundBtn()?.setOnClickListener(null)

        getCastBtn()?.setOnClickListener(null)

        getDanmakuBtn()?.setOnClickListener(null)

        getFullscreenBtn()?.setOnClickListener(null)

        getAdultPositiveBtn()?.setOnClickListener(null)

        getAdultNegativeBtn()?.setOnClickListener(null)

        getSeekBar()?.apply {
            setOnTouchListener(null)
            setOnSeekBarChangeListener(null)
        }

        getQuickSettingView()?.apply {
            cancelEvent()
            setSettingListener(null)
        }

        getRankBadgeView()?.apply {
            // Resource id 0 leaves the badge with no image.
            setImageResource(0)
        }
    }

    override fun resume() {
        getDanmakuView()?.resume()
    }

    /**
     * Same effect as resume; both only resume the danmaku view.
     */
    override fun resumeDamaku() {
        getDanmakuView()?.resume()
    }

    /**
     * While ad decor is shown, the center button and all controls are hidden; hiding it shows the
     * center button and controls again.
     */
    override fun setAdDecor(isVisible: Boolean) {
        getAdUiContainer()?.setVisible(isVisible)
        getCenterBtn()?.setVisible(!isVisible)

        setController(!isVisible)
    }

    override fun setAdUiContainer(adUiContainer: EtAdViewGroup?) {
        this.adUiContainer = adUiContainer
    }

    override fun setAdultComponentContainer(adultComponentContainer: View?) {
        this.adultComponentContainer = adultComponentContainer
    }

    override fun setAdultContainer(adultContainer: View?) {
        this.adultContainer = adultContainer
    }

    override fun setAdultIcon(adultIcon: ImageView?) {
        this.adultIcon = adultIcon
    }

    override fun setAdultNegativeBtn(adultNegativeBtn: Button?) {
        this.adultNegativeBtn = adultNegativeBtn
    }

    override fun setAdultPositiveBtn(adultPositiveBtn: Button?) {
        this.adultPositiveBtn = adultPositiveBtn
    }

    /**
     * The adult container and the video surface always switch in opposite directions, so the video
     * is hidden whenever the adult prompt is shown.
     */
    override fun setAdultVisible(isVisible: Boolean) {
        getAdultContainer()?.setVisible(isVisible)
        getDisplayView()?.setVisible(!isVisible)
    }

    override fun setBackBtn(backBtn: ImageButton?) {
        this.backBtn = backBtn
    }

    override fun setBookmarkBtn(bookmarkBtn: ImageButton?) {
        this.bookmarkBtn = bookmarkBtn
    }

    override fun setBottomChrome(bottomChrome: View?) {
        this.bottomChrome = bottomChrome
    }

    /**
     * Showing brings back the fullscreen and sound buttons, which setSeekBarDragging(true) hides.
     * Hiding leaves those buttons as they are and only hides the whole bottom chrome.
     */
    override fun setBottomController(isVisible: Boolean) {
        if (isVisible) {
            getFullscreenBtn()?.setVisible(true)
            getSoundBtn()?.setVisible(true)
        }

        getBottomChrome()?.setVisible(isVisible)
    }

    override fun setCastBtn(castBtn: MediaRouteButton?) {
        this.castBtn = castBtn
    }

    override fun setCenterBtn(centerBtn: ImageButton?) {
        this.centerBtn = centerBtn
    }

    override fun setControlRoot(controlRoot: View?) {
        this.controlRoot = controlRoot
    }

    /**
     * Top chrome, back button and bottom chrome are shown or hidden together. Removing message 1
     * first keeps at most one auto-hide pending. Only a visible controller with isAutoFadeOut set
     * posts a new one, 3000 ms later.
     */
    override fun setController(isVisible: Boolean, isAutoFadeOut: Boolean) {
        //H/F通常會一起顯示/隱藏
        getTopChrome()?.setVisible(isVisible, View.GONE)

        getBackBtn()?.setVisible(isVisible, View.GONE)

        setBottomController(isVisible)

        //移除自動隱藏tabBar的callback
        uiHandler.removeMessages(1)

        //3秒後自動隱藏
        if (isVisible && isAutoFadeOut) {
            //自動隱藏
            uiHandler.sendEmptyMessageDelayed(1,
                3000L)
        }
    }

    /**
     * The flag is kept for setDanmakuVisible, which shows the danmaku button only when this is
     * true.
     */
    override fun setDanmakuAvailable(isAvailable: Boolean) {
        this.danmakuAvailable = isAvailable
        getDanmakuView()?.setVisible(isAvailable)
    }

    override fun setDanmakuBtn(danmakuBtn: ImageButton?) {
        this.danmakuBtn = danmakuBtn
    }

    /**
     * Drawing needs the button selected and the fullscreen button unselected; an unselected
     * fullscreen button means fullscreen mode, per setFullscreenMode. With no fullscreen button
     * bound the result is false, so nothing is drawn.
     */
    override fun setDanmakuSelected(isSelected: Boolean) {
        //顯示彈幕
        //有選取 和 全螢幕 的時候才畫彈幕
        val isVisible = getFullscreenBtn()?.let { !it.isSelected } ?: false
        getDanmakuBtn()?.isSelected = isSelected
        getDanmakuView()?.showDanmaku((isSelected && isVisible))
    }

    override fun setDanmakuView(danmakuView: EtDanmakuView?) {
        this.danmakuView = danmakuView
    }

    /**
     * The button shows only when danmaku is available and the player is fullscreen, and drawing
     * also needs the button selected. For example, available, fullscreen and unselected shows the
     * button but draws nothing.
     */
    override fun setDanmakuVisible(isFullScreen: Boolean) {
        val isVisible = danmakuAvailable && isFullScreen
        val isSelect = getDanmakuBtn()?.let { it.isSelected } ?: false
        getDanmakuBtn()?.setVisible(isVisible, View.GONE)
        getDanmakuView()?.showDanmaku(isVisible && isSelect)
    }

    override fun setDisplayView(displayView: VideoTextureView?) {
        this.displayView = displayView
    }

    /**
     * Type 0 clears the error text and background and returns without touching anything else. Type
     * 2 also clears them but then runs the shared steps below. Any other type shows errorMsg on
     * the error background color. The shared steps stop the loading spinner, show the controls and
     * the play button in its non-playing state, and hide the progress row and the video surface.
     */
    override fun setErrorMessage(exceptionType: Int, errorMsg: String?) {

        if (exceptionType == 0) {
            getErrorText()?.setText(null)
            getControlRoot()?.setBackground(null)
            return
        } else if (exceptionType == 2) {
            getErrorText()?.setText(null)
            getControlRoot()?.setBackground(null)
        } else {
            getErrorText()?.setText(errorMsg)
            val res = ContextCompat.getColor(context, R.color.player_error_background)
            getControlRoot()?.setBackgroundColor(res)
        }

        setPlayerLoading(false)
        setController(true)
        // isPlaying false makes the center button selected. setPlayButton still hides it when the
        // live status level is 1 or 3.
        setPlayButton(true,
            false)

        setSeekBarContainer(false)
        getDisplayView()?.setVisible(false)
    }

    override fun setErrorText(errorText: TextView?) {
        this.errorText = errorText
    }

    override fun setFullscreenBtn(fullscreenBtn: ImageButton?) {
        this.fullscreenBtn = fullscreenBtn
    }

    /**
     * The fullscreen button is selected exactly when not fullscreen, and the rank badge is hidden
     * in fullscreen. Each branch picks a landscape or portrait set of adult prompt sizes,
     * backgrounds and text style. These are resolved to pixels and applied to the icon and both
     * buttons.
     */
    override fun setFullscreenMode(isFullscreen: Boolean) {

        getFullscreenBtn()?.apply { isSelected = !isFullscreen }

        setRankBadgeVisible(!isFullscreen)

        val componentSize: Int
        val btnWidth: Int
        val btnHeight: Int
        val positiveBg: Int
        val negativeBg: Int
        val textStyle: Int
        if (isFullscreen) {
            componentSize = R.dimen.player_adult_component_size_land
            btnWidth = R.dimen.player_adult_btn_min_width_land
            btnHeight = R.dimen.player_adult_btn_min_height_land
            positiveBg = R.drawable.player_btn_adult_positive_land
            negativeBg = R.drawable.player_btn_adult_negative_land
            textStyle = R.style.player_bold_white_m

        } else {
            componentSize = R.dimen.player_adult_component_size
            btnWidth = R.dimen.player_adult_btn_min_width
            btnHeight = R.dimen.player_adult_btn_min_height
            positiveBg = R.drawable.player_btn_adult_positive
            negativeBg = R.drawable.player_btn_adult_negative
            textStyle = R.style.player_bold_white_s
        }

        val size = context.resources.getDimensionPixelSize(componentSize)
        val btnW = context.resources.getDimensionPixelSize(btnWidth)
        val btnH = context.resources.getDimensionPixelSize(btnHeight)
        getAdultIcon()?.apply {
            (layoutParams as ViewGroup.LayoutParams).apply {
                width = size
                height = size
                // Setting the same params object again is what makes the icon take the new width
                // and height.
                setLayoutParams(this)
            }
        }

        getAdultPositiveBtn()?.apply {
            setBackgroundResource(positiveBg)
            setTextAppearance(textStyle)
            minWidth = btnW
            minHeight = btnH
        }

        getAdultNegativeBtn()?.apply {
            setBackgroundResource(negativeBg)
            setTextAppearance(textStyle)
            minWidth = btnW
            minHeight = btnH
        }

        // Lays out the whole overlay again so the new adult prompt sizes take effect together.
        getControlRoot()?.requestLayout()
    }

    override fun setLiveStatus(liveStatus: ImageView?) {
        this.liveStatus = liveStatus
    }

    /**
     * The drawable level doubles as the live state: 0, set by initView, hides the indicator and
     * any level above 0 shows it. setLiveStatusVisible, setPlayButton and setPlayerLoading read
     * the level back, and levels 1 and 3 keep the center button and spinner hidden.
     */
    override fun setLiveStatusLevel(status: Int) {
        getLiveStatus()?.apply {
            setImageLevel(status)
            setVisible(status > 0)
        }
        getLiveStatus()?.requestLayout()
    }

    /**
     * Only shows when the stored level is above 0. A missing drawable counts as level 0, so the
     * indicator stays hidden.
     */
    override fun setLiveStatusVisible(isVisible: Boolean) {
        val level = getLiveStatus()?.drawable?.level ?: 0
        getLiveStatus()?.setVisible((level > 0 && isVisible), View.GONE)
    }

    override fun setNextBtn(nextBtn: ImageButton?) {
        this.nextBtn = nextBtn
    }

    /**
     * The tag holds true or null and records whether a next item exists. setPrevAndNextButtons
     * only brings back buttons whose tag is set, so after setNextButton(false) a later
     * setPrevAndNextButtons(true) keeps next hidden.
     */
    override fun setNextButton(hasNext: Boolean) {
        getNextBtn()?.apply { tag = if (hasNext) hasNext else null }
        getNextBtn()?.setVisible(hasNext)
    }

    /**
     * Play Button(CenterButton)
     */
    override fun setPlayButton(isVisible: Boolean, isPlaying: Boolean, isUserTriggered: Boolean) {
        // Live levels 1 and 3, or a user-triggered change, hide the center button whatever the
        // other arguments are. Otherwise it follows isVisible and is selected while not playing. A
        // missing live status gives a null level, which matches neither 1 nor 3.
        val liveStatus = getLiveStatus()?.drawable?.level

        if (liveStatus == 1 || liveStatus == 3 || isUserTriggered) {
            getCenterBtn()?.also { it.setVisible(false) }
        } else {
            getCenterBtn()?.also {
                it.setVisible(isVisible)
                it.setSelected(!isPlaying)
            }
        }
    }

    /**
     * The spinner follows isVisible except at live levels 1 and 3, where it is always hidden.
     */
    override fun setPlayerLoading(isVisible: Boolean) {

        var isLoadingVisible = isVisible
        when (getLiveStatus()?.drawable?.level) {
            1, 3 -> {
                isLoadingVisible = false
            }
        }

        getProgressLoading()?.setVisible(isLoadingVisible)
    }

    /**
     * 播放控制器
     */
    override fun setPrevAndNextButtons(isVisible: Boolean) {
        // Each button shows only when isVisible is true and its tag was set by setPrevButton or
        // setNextButton.
        getPreviousBtn()?.also {
            it.setVisible((isVisible && it.tag != null))
        }
        getNextBtn()?.also {
            it.setVisible((isVisible && it.tag != null))
        }
    }

    override fun setPrevButton(hasPrevious: Boolean) {
        getPreviousBtn()?.apply {
            tag = if (hasPrevious) hasPrevious else null
        }
        getPreviousBtn()?.setVisible(hasPrevious)
    }

    /**
     * Read by movePreviewView, which keeps the preview hidden while this is false.
     */
    override fun setPreviewAvailable(isPreviewAvailable: Boolean) {
        this.previewAvailable = isPreviewAvailable
    }

    override fun setPreviousBtn(previousBtn: ImageButton?) {
        this.previousBtn = previousBtn
    }

    /**
     * While the user drags, the seek bar and progress row are left alone so playback updates do
     * not fight the drag. A percent of 0.25 sets progress to a quarter of SEEK_BAR_MAX_RANGE, and
     * a negative percent hides the progress row. Buffering 45 percent sets secondaryProgress to
     * 450.
     */
    override fun setProgress(percent: Float, position: Long, duration: Long, bufferPercentage: Int) {

        if (!seekBarDragging) {
            if (percent >= 0) {
                getSeekBar()?.apply { progress = (PlayerConst.SEEK_BAR_MAX_RANGE * percent).toInt() }
                setSeekBarContainer(true)

            } else {
                setSeekBarContainer(false)
            }
            getSeekBar()?.apply {
                //選取以緩衝進度的狀況
                secondaryProgress = (bufferPercentage * 10)
            }
        }
        //設定進度時間的個別文字
        getSeekTimeDuration()?.apply { text = duration.parseTimeInHours(true) }
        // Both time labels update on every call, even while dragging, with the same formatting
        // flag.
        getSeekTimeCurrent()?.apply { text = position.parseTimeInHours(true) }
    }

    override fun setProgressLoading(progressLoading: ProgressBar?) {
        this.progressLoading = progressLoading
    }

    override fun setQuickSettingView(quickSettingView: EtQuickSettingView?) {
        this.quickSettingView = quickSettingView
    }

    /**
     * Setting resource 0 clears the badge, as release does.
     */
    override fun setRankBadgeDrawableResId(@DrawableRes res: Int) {
        getRankBadgeView()?.apply { setImageResource(res) }
    }

    override fun setRankBadgeView(rankBadgeView: ImageView?) {
        this.rankBadgeView = rankBadgeView
    }

    /**
     * setFullscreenMode hides the badge in fullscreen and shows it otherwise.
     */
    override fun setRankBadgeVisible(isVisible: Boolean) {
        getRankBadgeView()?.setVisible(isVisible)
    }

    override fun setSeekBar(seekBar: EtSeekBar?) {
        this.seekBar = seekBar
    }

    /**
     * The flag stops setProgress from moving the bar. When a drag starts, the bottom chrome is
     * shown but the sound and fullscreen buttons are hidden. Ending the drag does not show them
     * again; a later setBottomController(true) or setController(true) does.
     */
    override fun setSeekBarDragging(isDragging: Boolean) {
        this.seekBarDragging = isDragging

        if (isDragging) {
            setBottomController(true)
            getSoundBtn()?.setVisible(false)
            getFullscreenBtn()?.setVisible(false)

        } else {
            // Clears the last preview frame, so the next drag does not briefly show it.
            getPreview()?.setImageBitmap(null)
        }
    }

    override fun setSeekTimeCurrent(seekTimeCurrent: TextView?) {
        this.seekTimeCurrent = seekTimeCurrent
    }

    override fun setSeekTimeDuration(seekTimeDuration: TextView?) {
        this.seekTimeDuration = seekTimeDuration
    }

    override fun setShareBtn(shareBtn: ImageButton?) {
        this.shareBtn = shareBtn
    }

    override fun setSoundBtn(soundBtn: ImageButton?) {
        this.soundBtn = soundBtn
    }

    override fun setTopChrome(topChrome: View?) {
        this.topChrome = topChrome
    }
}
