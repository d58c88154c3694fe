/*
 * Builds the footer toolbar by inflating one layout, hooking its six buttons to a single click
 * forwarder, and keeping them in a SparseArray keyed by view id so later calls can enable, select
 * or relabel them. Comment and mood labels are set from counts. The mood icon changes through an
 * ImageSwitcher with a fade. The read countdown is a Lottie animation driven through the
 * countDownAnimation object, whose end or cancel events go to the ICountDownListener set on it.
 * Countdown play, pause, resume and cancel only act while the have-read group is VISIBLE, so
 * setCountDownVisible decides whether those calls do anything.
 */
package net.lantetix.phone.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.TargetApi
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.ColorFilter
import android.os.Build
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.Group
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import kotlin.annotation.AnnotationRetention
import net.lantetix.module.common.extensions.getColorById
import net.lantetix.module.common.extensions.toCommentCount
import net.lantetix.module.common.extensions.toHaveReadCount
import net.lantetix.module.common.extensions.toMoodCount
import net.lantetix.phone.R
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.loadCircleIcon
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController

/**
 * The bar is its own click listener, so each registered button reports to onClick here, which
 * forwards to the one IButtonClickListener.
 */
class WebFooterBar : FrameLayout, View.OnClickListener {

    /******************************************************************************
     * Properties
     */

    /** 按鈕點擊事件監聽器 */
    private var buttonClickListener: IButtonClickListener? = null

    /** 倒數動畫結束或取消的監聽器 */
    private var countDownListener: ICountDownListener? = null

    /** 所有按鈕的 id */
    private val buttonIds = arrayOf(
        BTN_ID_COMMENT_ICON,
        BTN_ID_COMMENT_TEXT,
        BTN_ID_NATIVE_MOOD_ICON,
        BTN_ID_NATIVE_MOOD_TEXT,
        BTN_ID_BOOKMARK,
        BTN_ID_NATIVE_SHARE
    )

    /**
     * Property initializers run after the FrameLayout super constructor and before any constructor
     * body, so resources is already usable and these labels exist before the first setCommentCount
     * or setMoodCount call.
     */
    private val commentLabel = resources.getString(R.string.action_comment)
    private val moodLabel = resources.getString(R.string.action_mood)
    /**
     * Left padding between a count label and its icon. setCommentCount and setMoodCount drop it on
     * small screens, where the label text is empty.
     */
    private val labelPadding = resources.getDimensionPixelSize(R.dimen.common_m1)

    /** 將所有的按鈕存起來 */
    private val buttonGroup = SparseArray<View>()

    /**
     * Visibility of this group is the switch checked by every countdown control call. It is never
     * GONE from this class, only VISIBLE or INVISIBLE.
     */
    private val haveReadGroup: Group
    private val haveReadTitle: TextView
    private val haveReadUnitText: TextView
    private val countDownView: LottieAnimationView
    private val countDownCountText: TextView

    /** 心情圖示切換器 */
    private val moodIconSwitcher: ImageSwitcher

    /**
     * 當前底部工具列的注意力倒數控制器
     */
    val countDownAnimation: ICountDownAnimation

    /******************************************************************************
     * Constructor
     */
    constructor(context: Context) : super(context) {
        // Inflating with this as the root attaches the layout's children to the bar, so every
        // findViewById below depends on this running first.
        View.inflate(context, R.layout.layout_footer_bar, this)

        // For each of the six ids, the bar becomes the click listener and the view is stored under
        // its own id. Any id outside buttonIds is never put in buttonGroup.
        buttonGroup.apply {
            buttonIds.forEach { buttonId ->
                findViewById<View>(buttonId).apply {
                    setOnClickListener(this@WebFooterBar)
                    put(buttonId, this)
                }
            }
        }
        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)
        // Starts the read count at "0" until setReadCount replaces it with a formatted value.
        countDownCountText.text = "0"

        // countDownListener is read when the event fires, not captured here, so a listener set
        // later through setCountDownListener still gets onEnd and onCancel. With no listener set,
        // both events are dropped.
        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
        })

        // 設定心情圖示切換器的淡入淡出動畫與圖示
        moodIconSwitcher = findViewById<ImageSwitcher>(BTN_ID_NATIVE_MOOD_ICON).apply {
            setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
            setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))

            // 切換器內的圖示 View 由此產生
            setFactory { createIconView(this) }
            // ImageSwitcher.setFactory creates the switcher's child views, so it must come before
            // this call. setImageResource puts the placeholder on the next child and shows it.
            setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        // The object closes over the views found above. Callers reach the countdown only through
        // it, which keeps the Lottie view and the count text private.
        countDownAnimation = object : ICountDownAnimation {
            override fun setReadCount(count: Int) {
                // The label comes from toHaveReadCount, so the shown text is that extension's
                // formatting, not the raw number.
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun setHaveRead(haveRead: Boolean) {
                val colorFilter = if (haveRead) {
                    SimpleColorFilter(context.getColorById(R.color.footer_have_read_color_filter))
                } else {
                    null
                }
                // KeyPath("**") matches every layer of the composition, so the tint applies to the
                // whole animation. When haveRead is false, the callback carries a null filter
                // instead of the tint.
                countDownView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(colorFilter))

                // Selected state is set on the title, the unit text and the count together, so
                // state-dependent styling in their resources switches as one.
                haveReadTitle.isSelected = haveRead
                haveReadUnitText.isSelected = haveRead
                countDownCountText.isSelected = haveRead
            }

            override fun pause() {
                // When setCountDownVisible(false) has made the group INVISIBLE, this and the next
                // three methods silently do nothing.
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.pauseAnimation()
            }

            override fun resume() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.resumeAnimation()
            }

            override fun play() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.playAnimation()
            }

            override fun cancel() {
                if (haveReadGroup.visibility == View.VISIBLE) {
                    // Progress is reset before cancelling, so the animation rests on its first
                    // frame. Cancelling reaches the animator listener, which calls onCancel on the
                    // current countDownListener.
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }
        }
    }

    /**
     * Passes attrs to FrameLayout, then runs the same setup as the one-argument constructor. This
     * is the constructor used when the bar is declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.layout_footer_bar, this)

        buttonGroup.apply {
            buttonIds.forEach { buttonId ->
                findViewById<View>(buttonId).apply {
                    setOnClickListener(this@WebFooterBar)
                    put(buttonId, this)
                }
            }
        }
        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)
        countDownCountText.text = "0"

        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
        })

        // 設定心情圖示切換器的淡入淡出動畫與圖示
        moodIconSwitcher = findViewById<ImageSwitcher>(BTN_ID_NATIVE_MOOD_ICON).apply {
            setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
            setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))

            // 切換器內的圖示 View 由此產生
            setFactory { createIconView(this) }
            setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownAnimation = object : ICountDownAnimation {
            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun setHaveRead(haveRead: Boolean) {
                val colorFilter = if (haveRead) {
                    SimpleColorFilter(context.getColorById(R.color.footer_have_read_color_filter))
                } else {
                    null
                }
                countDownView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(colorFilter))

                haveReadTitle.isSelected = haveRead
                haveReadUnitText.isSelected = haveRead
                countDownCountText.isSelected = haveRead
            }

            override fun pause() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.pauseAnimation()
            }

            override fun resume() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.resumeAnimation()
            }

            override fun play() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.playAnimation()
            }

            override fun cancel() {
                if (haveReadGroup.visibility == View.VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }
        }
    }

    /**
     * Adds defStyleAttr for style lookup, then runs the same setup as the constructors above.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.layout_footer_bar, this)

        buttonGroup.apply {
            buttonIds.forEach { buttonId ->
                findViewById<View>(buttonId).apply {
                    setOnClickListener(this@WebFooterBar)
                    put(buttonId, this)
                }
            }
        }
        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)
        countDownCountText.text = "0"

        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
        })

        // 設定心情圖示切換器的淡入淡出動畫與圖示
        moodIconSwitcher = findViewById<ImageSwitcher>(BTN_ID_NATIVE_MOOD_ICON).apply {
            setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
            setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))

            // 切換器內的圖示 View 由此產生
            setFactory { createIconView(this) }
            setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownAnimation = object : ICountDownAnimation {
            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun setHaveRead(haveRead: Boolean) {
                val colorFilter = if (haveRead) {
                    SimpleColorFilter(context.getColorById(R.color.footer_have_read_color_filter))
                } else {
                    null
                }
                countDownView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(colorFilter))

                haveReadTitle.isSelected = haveRead
                haveReadUnitText.isSelected = haveRead
                countDownCountText.isSelected = haveRead
            }

            override fun pause() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.pauseAnimation()
            }

            override fun resume() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.resumeAnimation()
            }

            override fun play() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.playAnimation()
            }

            override fun cancel() {
                if (haveReadGroup.visibility == View.VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }
        }
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the TargetApi mark.
     * The setup after it matches the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        View.inflate(context, R.layout.layout_footer_bar, this)

        buttonGroup.apply {
            buttonIds.forEach { buttonId ->
                findViewById<View>(buttonId).apply {
                    setOnClickListener(this@WebFooterBar)
                    put(buttonId, this)
                }
            }
        }
        haveReadGroup = findViewById(R.id.have_read_group)
        haveReadTitle = findViewById(R.id.have_read_title)
        haveReadUnitText = findViewById(R.id.have_read_unit_text)
        countDownView = findViewById(R.id.countdown_animation)
        countDownCountText = findViewById(R.id.countdown_count_text)
        countDownCountText.text = "0"

        countDownView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                countDownListener?.onEnd()
            }

            override fun onAnimationCancel(animation: Animator) {
                countDownListener?.onCancel()
            }
        })

        // 設定心情圖示切換器的淡入淡出動畫與圖示
        moodIconSwitcher = findViewById<ImageSwitcher>(BTN_ID_NATIVE_MOOD_ICON).apply {
            setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
            setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out))

            // 切換器內的圖示 View 由此產生
            setFactory { createIconView(this) }
            setImageResource(R.drawable.main_mood_emoji_placeholder)
        }

        countDownAnimation = object : ICountDownAnimation {
            override fun setReadCount(count: Int) {
                countDownCountText.text = count.toHaveReadCount()
            }

            override fun setCountDownListener(listener: ICountDownListener?) {
                countDownListener = listener
            }

            override fun setHaveRead(haveRead: Boolean) {
                val colorFilter = if (haveRead) {
                    SimpleColorFilter(context.getColorById(R.color.footer_have_read_color_filter))
                } else {
                    null
                }
                countDownView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(colorFilter))

                haveReadTitle.isSelected = haveRead
                haveReadUnitText.isSelected = haveRead
                countDownCountText.isSelected = haveRead
            }

            override fun pause() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.pauseAnimation()
            }

            override fun resume() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.resumeAnimation()
            }

            override fun play() {
                if (haveReadGroup.visibility == View.VISIBLE) countDownView.playAnimation()
            }

            override fun cancel() {
                if (haveReadGroup.visibility == View.VISIBLE) {
                    countDownView.progress = 0f
                    countDownView.cancelAnimation()
                }
            }
        }
    }

    /******************************************************************************
     * Event Handlers
     */

    override fun onClick(view: View) {
        // Receives clicks from all six registered buttons and passes the clicked view on. Callers
        // tell buttons apart by its id, compared with the BTN_ID constants.
        buttonClickListener?.onClick(view)
    }

    /******************************************************************************
     * Public
     */

    /**
     * 設定按鈕是否可以點擊
     *
     * @param id 要設定的按鈕 id
     * @param enable 設定是否可以點擊 true:可已點擊 false:無法點擊
     */
    fun setButtonEnabled(@ButtonId id: Int, enable: Boolean) {
        // Precondition: id must be one of buttonIds, because only those were stored in
        // buttonGroup.
        val button = buttonGroup.get(id)
        // A disabled button stays visible but drawn at half opacity (0.5f), and isEnabled false
        // stops its clicks.
        val alpha = if (enable) ALPHA_ENABLE_ICON else ALPHA_DISABLE_ICON
        button.isEnabled = enable
        button.alpha = alpha
    }

    /**
     * 設定所有按鈕的可否點擊
     *
     * @param enable 設定是否可以點擊 true:可已點擊 false:無法點擊
     */
    fun setButtonsEnabled(enable: Boolean) {
        // Applies the same state to all six stored buttons, including the text labels, which are
        // buttons in their own right.
        buttonIds.forEach { setButtonEnabled(it, enable) }
    }

    /**
     * 設定留言數
     *
     * @param count 留言數
     */
    fun setCommentCount(count: Int) {
        (buttonGroup[BTN_ID_COMMENT_TEXT] as TextView).let {
            // On small screens the label is emptied and unpadded so only the icon takes space. The
            // count is then not shown at all.
            if (EtAppController.isSmallPhoneScreen(context)) {
                it.setPadding(0, 0, 0, 0)
                it.text = ""
            } else {
                it.setPadding(labelPadding, 0, 0, 0)
                // When toCommentCount gives null, the plain comment label is shown instead of a
                // number.
                it.text = count.toCommentCount() ?: commentLabel
            }
        }
    }

    /**
     * 設定心情數
     *
     * @param count 心情數
     */
    fun setMoodCount(count: Int) {
        (buttonGroup[BTN_ID_NATIVE_MOOD_TEXT] as TextView).let {
            // Visibility is decided before the text, so the text is still updated while the label
            // is GONE and is ready if the mood feature turns on.
            it.visibility = if (MoodIconHelper.isFunctionEnabled()) View.VISIBLE else View.GONE
            if (EtAppController.isSmallPhoneScreen(context)) {
                it.setPadding(0, 0, 0, 0)
                it.text = ""
            } else {
                it.setPadding(labelPadding, 0, 0, 0)
                // Same fallback as the comment label: a null from toMoodCount shows the plain mood
                // label.
                it.text = count.toMoodCount() ?: moodLabel
            }
        }
    }

    fun setSelectedMoodUrl(moodImageUrl: String?) {
        // The icon's visibility follows the same mood feature flag as the mood count label.
        moodIconSwitcher.visibility = if (MoodIconHelper.isFunctionEnabled()) View.VISIBLE else View.GONE
        if (moodImageUrl == null) {
            // A null url returns to the placeholder. setImageResource itself switches children, so
            // this also fades.
            moodIconSwitcher.setImageResource(R.drawable.main_mood_emoji_placeholder)
        } else {
            // The image is loaded into the hidden next child, not the shown one, so the current
            // icon stays on screen until showNext fades the new one in.
            EtImageLoader.with(context.applicationContext)
                .loadCircleIcon(
                    moodIconSwitcher.nextView as ImageView,
                    moodImageUrl,
                    R.drawable.main_mood_emoji_error,
                    R.drawable.main_mood_emoji_error,
                    resources.getDimensionPixelSize(R.dimen.footer_icon_size)
                )
            moodIconSwitcher.showNext()
        }
    }

    /**
     * 設定收藏按鈕是否處於開闔狀態
     *
     * @param select 收藏按鈕的狀態,若為 `true`, 則為開啟狀態
     */
    fun setBookmark(select: Boolean) {
        // Only the selected state changes here. How the bookmark looks when open or closed comes
        // from that view's resources.
        buttonGroup[BTN_ID_BOOKMARK].isSelected = select
    }

    /**
     * 設定是否啟用動畫以及注意力倒數顯示
     *
     * @param enable true:啟用 false:不啟用
     */
    fun setCountDownVisible(enable: Boolean) {
        // INVISIBLE rather than GONE keeps the group's space in the layout. While invisible, play,
        // pause, resume and cancel on countDownAnimation are ignored, so disabling mid-animation
        // leaves the animation running.
        haveReadGroup.visibility = if (enable) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Background colour of the bar (for the navigation bar); 0 when the bar has no colour background.
     */
    val backgroundColor: Int
        get() = (background as? ColorDrawable)?.color ?: 0

    /**
     * Shows or hides (GONE) the footer view with [id]; an id the footer does not hold is ignored.
     */
    fun setButtonVisible(id: Int, visible: Boolean) {
        // findViewById searches the whole inflated layout, so any descendant id works, not just
        // buttonIds. It does not change enabled state or buttonGroup.
        findViewById<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Guest (not logged in) coin count shown on the missing-coin button, when the footer holds one.
     */
    fun setGuestCoinCount(count: Int) {
        // The count is written with plain toString, so 12 shows as "12", without the formatting
        // the other count helpers apply.
        findViewById<TextView>(R.id.coin_count_text)?.text = count.toString()
    }

    /**
     * 點擊事件監聽器 Setter
     *
     * @param listener 點擊事件監聽器
     */
    fun setOnButtonClickListener(listener: IButtonClickListener?) {
        // Replaces any earlier listener. Passing null makes onClick drop all clicks.
        buttonClickListener = listener
    }

    /******************************************************************************
     * Inner Class
     */

    /**
     * 當前底部工具列的注意力倒數控制器介面
     */
    interface ICountDownAnimation {
        /**
         * The implementation formats the value with toHaveReadCount before it is shown.
         */
        fun setReadCount(count: Int)
        /**
         * Only one listener is held. A new one replaces the old, and null stops the end and cancel
         * events from being forwarded.
         */
        fun setCountDownListener(listener: ICountDownListener?)

        /**
         * 設定是否已經讀過(倒數完畢)
         */
        fun setHaveRead(haveRead: Boolean)

        /**
         * 暫停倒數動畫
         */
        fun pause()

        /**
         * 恢復(繼續)倒數動畫
         */
        fun resume()

        /**
         * 開始播放倒數動畫
         */
        fun play()

        /**
         * 強制停止倒數動畫
         */
        fun cancel()
    }

    /**
     * 按鈕 id 標籤
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        BTN_ID_COMMENT_ICON,
        BTN_ID_COMMENT_TEXT,
        BTN_ID_NATIVE_MOOD_ICON,
        BTN_ID_NATIVE_MOOD_TEXT,
        BTN_ID_BOOKMARK,
        BTN_ID_NATIVE_SHARE
    )
    annotation class ButtonId

    interface IButtonClickListener {
        /**
         * button is the clicked view itself, as registered in the constructor.
         */
        fun onClick(button: View)
    }

    interface ICountDownListener {
        /**
         * onCancel follows countDownAnimation.cancel() or any other cancellation of the Lottie
         * animator. onEnd follows the animation finishing.
         */
        fun onCancel()
        fun onEnd()
    }

    /**
     * The BTN_ID constants hold layout view ids. They are used both as keys in buttonGroup and as
     * the ids findViewById resolves in the constructors.
     */
    companion object {
        /** 底部圖示的預設透明度 */
        const val ALPHA_ENABLE_ICON = 1f

        /** 按鈕無法使用時的透明度 */
        const val ALPHA_DISABLE_ICON = .5f

        /** 留言數預設值 */
        const val COMMENT_INIT_COUNT = -100

        /** 心情數預設值 */
        const val MOOD_INIT_COUNT = -1

        /** 留言按鈕的圖示 id */
        const val BTN_ID_COMMENT_ICON = R.id.et_footer_btn_comment_icon

        /** 留言按鈕的文字 id */
        const val BTN_ID_COMMENT_TEXT = R.id.et_footer_btn_comment_text

        /** 心情按鈕的圖示 id */
        const val BTN_ID_NATIVE_MOOD_ICON = R.id.et_footer_btn_mood_icon_switcher

        /** 心情按鈕的文字 id */
        const val BTN_ID_NATIVE_MOOD_TEXT = R.id.et_footer_btn_mood_text

        /** 收藏按鈕的 id */
        const val BTN_ID_BOOKMARK = R.id.et_footer_btn_bookmark

        /** 分享按鈕的 id */
        const val BTN_ID_NATIVE_SHARE = R.id.et_footer_btn_native_share

        /**
         * Called by the ImageSwitcher factory for each child it creates. Each child is a square
         * ImageView of footer_icon_size, centred in the switcher and scaled with FIT_CENTER so
         * loaded icons keep their aspect ratio.
         */
        private fun createIconView(switcher: ImageSwitcher): View {
            val iconSize = switcher.context.resources.getDimensionPixelOffset(R.dimen.footer_icon_size)
            return ImageView(switcher.context).also {
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                it.layoutParams = FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER)
            }
        }
    }
}
