/*
 * Builds a ConstraintLayout that adds a progress bar and an indicator icon in code and lays them
 * out with constraints. It hands both views to a SettingStateController along with a fixed swipe
 * mapping. Gesture events from processEvent and cancelEvent go straight to that controller.
 * onMeasure copies the measured bounds into the controller's rect and centerX and then reports the
 * size to the listener. The tracker and listener setters store their values directly on the
 * controller.
 */
package net.lantetix.module.player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.lantetix.module.player.R
import net.lantetix.module.player.helper.EtGestureEventDispatcher
import net.lantetix.module.player.tracker.IGaTracker
import player.callbacks.ProgressControlView

/**
 * 音量或亮度的快速設定 View
 */
class EtQuickSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Progress is a plain class rather than a data object, so two Progress(0f) instances are
     * separate objects and are not equal to each other.
     */
    sealed class SettingMode {
        data object Audio : SettingMode()
        data object Brightness : SettingMode()
        data object TestArea : SettingMode()
        data object TestDistance : SettingMode()
        class Progress(val distance: Float) : SettingMode()
        data object None : SettingMode()
    }

    /**
     * Holds one mode for each of six swipe regions, given in constructor order.
     */
    data class SwipeSettings(
        val leftOfVertical: SettingMode,
        val rightOfVertical: SettingMode,
        val leftOfCenter: SettingMode,
        val rightOfCenter: SettingMode,
        val leftOfHorizontal: SettingMode,
        val rightOfHorizontal: SettingMode
    )

    val controller: SettingStateController

    init {
        // Cloning copies the layout's existing constraints, so the applyTo call at the end keeps
        // them while adding the new ones.
        val constraints = ConstraintSet().apply { clone(this@EtQuickSettingView) }
        val contentBorder = R.id.player_control_progress_bar
        val contentIndicator = R.id.player_control_indicator_view
        // The bar takes the border id so the constraints below can refer to it by id.
        val progressBar = ProgressControlView(context).apply {
            id = contentBorder
        }
        addView(progressBar)
        val contentBorderHeight = context.resources.getDimensionPixelSize(R.dimen.player_quick_setting_progress_height)
        constraints.constrainWidth(contentBorder, context.resources.getDimensionPixelSize(R.dimen.player_quick_setting_progress_width))
        constraints.constrainHeight(contentBorder, contentBorderHeight)
        constraints.connect(contentBorder, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        // Connecting the bar's top and bottom to the indicator's top and bottom centres it
        // vertically on the icon, while its left and right are tied to the parent.
        constraints.connect(contentBorder, ConstraintSet.TOP, contentIndicator, ConstraintSet.TOP)
        constraints.connect(contentBorder, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraints.connect(contentBorder, ConstraintSet.BOTTOM, contentIndicator, ConstraintSet.BOTTOM)

        val indicator = ImageView(context).apply {
            id = contentIndicator
        }
        addView(indicator)
        val iconEndMargin = context.resources.getDimensionPixelSize(R.dimen.player_m6)
        val borderMargin = context.resources.getDimensionPixelSize(R.dimen.player_m2)
        constraints.constrainWidth(contentIndicator, ConstraintSet.WRAP_CONTENT)
        constraints.constrainHeight(contentIndicator, ConstraintSet.WRAP_CONTENT)
        // The indicator has only a top constraint, so its vertical position is measured from the
        // parent's top by this margin.
        constraints.connect(contentIndicator, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, iconEndMargin)
        // The icon sits to the left of the bar, separated from it by borderMargin.
        constraints.connect(contentIndicator, ConstraintSet.RIGHT, contentBorder, ConstraintSet.LEFT, borderMargin)
        // applyTo runs after both addView calls because constraints are matched to existing
        // children by id.
        constraints.applyTo(this@EtQuickSettingView)


        // Brightness goes to the left vertical region and audio to the right one, both centre
        // regions seek with Progress(0f), and both horizontal regions are None.
        val swipeSettings = SwipeSettings(
            SettingMode.Brightness,
            SettingMode.Audio,
            SettingMode.Progress(0f),
            SettingMode.Progress(0f),
            SettingMode.None,
            SettingMode.None
        )

        // The controller is created last, once both views exist and are constrained.
        controller = SettingStateController(context, swipeSettings, indicator, progressBar)
    }

    fun cancelEvent() {
        // Sends a synthetic Finish event wrapping Idle through the same path that processEvent
        // uses.
        val event = EtGestureEventDispatcher.GestureEvent.Finish(false, true, EtGestureEventDispatcher.GestureEvent.Idle)
        controller.onGestureEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val top = 0f
        val bottom = measuredHeight.toFloat()
        val right = measuredWidth.toFloat()
        // The rect spans the whole measured view from the origin, so a width of 1080 gives a
        // centerX of 540.
        controller.rect.set(0f,top, right, bottom)
        controller.centerX = controller.rect.centerX()
        // This runs on every measure pass, so the listener can receive the same size more than
        // once.
        controller.settingListener?.onViewMeasured(measuredWidth, measuredHeight)
    }

    fun processEvent(event: EtGestureEventDispatcher.GestureEvent) {
        controller.onGestureEvent(event)
    }

    fun setGaTracker(gaTracker: IGaTracker?) {
        controller.gaTracker = gaTracker
    }

    fun setSettingListener(listener: ISettingListener?) {
        controller.settingListener = listener
    }

    interface ISettingListener {
        fun onViewMeasured(width: Int, height: Int)
        fun onSettingChanged(setting: SettingMode)
    }

    companion object {
        const val TAG = "EtQuickSettingView"
    }
}
