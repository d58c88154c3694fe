/*
 * A Lottie view that acts as a two-state toggle, where each state has its own animation resource
 * and frame range, read from XML attributes or set directly. Assigning state swaps the animation
 * and range, then re-applies the last progress, so setProgress scrubs within the current state's
 * frames. Clicks go through an OnToggleListener, which decides whether the view flips at once or
 * waits for setToggled.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IntDef
import com.airbnb.lottie.LottieAnimationView
import kotlin.math.roundToInt
import net.lantetix.phone.R

class EtLottieToggleView : LottieAnimationView {

    var toggleAnimRes: Int = 0
    var unToggleAnimRes: Int = 0

    var unToggleMaxFrame = 0
    var unToggleMinFrame = 0
    var toggleMaxFrame = 0
    var toggleMinFrame = 0

    /**
     * The initializer writes the backing field without running the setter, so no animation is
     * loaded until state is assigned or toggled changes.
     */
    var state = UN_TOGGLE
        set(value) {
            field = value

            if (field == TOGGLE) {
                setAnimation(toggleAnimRes)
                setMinAndMaxFrame(toggleMinFrame, toggleMaxFrame)
            } else {
                setAnimation(unToggleAnimRes)
                setMinAndMaxFrame(unToggleMinFrame, unToggleMaxFrame)
            }

            // Re-maps the stored progress onto the newly selected frame range, so switching states
            // does not leave a frame from the previous animation on screen.
            updateFrame(progress = progress)
        }

    private var listener: OnToggleListener? = null

    companion object {
        const val TOGGLE = 0
        const val UN_TOGGLE = 1
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    private var progress: Float = 0f

    private var toggled: Boolean = false
        /**
         * Renamed for the JVM because the generated private setter would clash with the public
         * setToggled(Boolean).
         */
        @JvmName("setToggledStateChanged")
        set(value) {
            field = value

            if (field) {
                state = TOGGLE
            } else {
                state = UN_TOGGLE
            }
        }

    override fun setProgress(progress: Float) {
        this.progress = progress
        updateFrame(progress = progress)
    }

    fun updateFrame(progress: Float) {
        // In the toggle state, progress 0..1 maps linearly between the min and max frame; for
        // example, min 10, max 30 and progress 0.5 give frame 20.
        val frame = if (state == TOGGLE) {
            (toggleMinFrame + (toggleMaxFrame - toggleMinFrame) * progress).roundToInt()
        } else {
            (unToggleMaxFrame * progress).roundToInt()
        }

        setFrame(frame)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Without attributes, the resources and frame bounds stay at 0.
        attrs ?: return

        val value = context.obtainStyledAttributes(attrs, R.styleable.EtLottieToggleView)

        // Attributes that are missing keep the current values.
        toggleAnimRes = value.getResourceId(R.styleable.EtLottieToggleView_lottieToggleAnim, toggleAnimRes)
        unToggleAnimRes = value.getResourceId(R.styleable.EtLottieToggleView_lottieUnToggleAnim, unToggleAnimRes)

        unToggleMinFrame = value.getInteger(R.styleable.EtLottieToggleView_lottieUnToggleMinFrame, unToggleMinFrame)
        unToggleMaxFrame = value.getInteger(R.styleable.EtLottieToggleView_lottieUnToggleMaxFrame, unToggleMaxFrame)

        toggleMinFrame = value.getInteger(R.styleable.EtLottieToggleView_lottieToggleMinFrame, toggleMinFrame)
        toggleMaxFrame = value.getInteger(R.styleable.EtLottieToggleView_lottieToggleMaxFrame, toggleMaxFrame)

        value.recycle()
    }

    fun isFirstAnimationStartFrame(): Boolean {
        // This is an exact comparison, so only a stored progress of exactly 0f counts.
        return progress == 0f
    }

    /**
     * This is the programmatic update: it sets the state and always calls onToggled, even when the
     * value does not change.
     */
    fun setToggled(isToggle: Boolean) {
        toggled = isToggle
        listener?.onToggled(toggled)
    }

    fun setListener(listener: OnToggleListener?) {
        this.listener = listener

        if (listener == null) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                // 如果還沒設定顯示狀態，那使用者看到的會是 un toggle 狀態
                val newToggleState = !toggled
                // 如有自行處理點擊，先不改變當前顯示狀態，等 setToggled()被呼叫再更新狀態
                if (listener.onUserClick(newToggleState)) {
                    // This path assigns the property directly, so onToggled is not called here;
                    // DefaultToggleListener calls it itself from onUserClick.
                    toggled = newToggleState
                }
            }
        }
    }

    @IntDef(
        value = [
            UN_TOGGLE,
            TOGGLE
        ]
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class State

    interface OnToggleListener {
        /**
         * 使用者點擊
         * @param isToggle 參考者會呈現的 toggle 狀態
         * @return true if [EtLottieToggleView] should change toggle state. else call [setToggled] after
         * change state
         */
        fun onUserClick(isToggle: Boolean): Boolean

        /**
         * 參考者響應通知 state 切換
         */
        fun onToggled(isToggle: Boolean)
    }

    open class DefaultToggleListener : OnToggleListener {
        override fun onUserClick(isToggle: Boolean): Boolean {
            onToggled(isToggle)
            return true
        }

        override fun onToggled(isToggle: Boolean) {
        }
    }
}
