/*
 * Extension helpers for Android views: a throttled click flow, conditional visibility setters,
 * measured-size getters, null-tolerant EditText reading, Activity lookup through the view's
 * context, and a ViewPager listener built from lambdas. Each helper acts only on its receiver, and
 * no state is shared between them.
 */
package net.lantetix.module.utils.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import reactivecircus.flowbinding.android.view.clicks

/**
 * sample emits the latest click at the end of each window, so a burst of taps yields one block
 * call per milliSecond, delivered up to that long after the tap. The flow is cold, so block runs
 * only once a collector starts it.
 */
@OptIn(FlowPreview::class)
fun View.flowOfClick(milliSecond: Long = 300, block: suspend () -> Unit): Flow<Unit> = clicks().cancellable()
    .sample(milliSecond)
    .onEach { block() }

/**
 * This only hides the view; a false condition leaves the current visibility as it is instead of
 * showing the view. The same holds for the two helpers below.
 */
inline fun View.goneIf(condition: () -> Boolean) {
    if (condition()) {
        visibility = View.GONE
    }
}

inline fun View.invisibleIf(condition: () -> Boolean) {
    if (condition()) {
        visibility = View.INVISIBLE
    }
}

inline fun View.visibleIf(condition: () -> Boolean) {
    if (condition()) {
        visibility = View.VISIBLE
    }
}

/**
 * These read measured sizes, so they return 0 before the first measure pass. When both sides are
 * equal, both getters return the height.
 */
val View.longSideSize: Int
    get() = if (measuredWidth > measuredHeight) measuredWidth else measuredHeight

val View.shortSideSize: Int
    get() = if (measuredWidth < measuredHeight) measuredWidth else measuredHeight

/**
 * The view is written only when its visibility would change. Pass View.GONE to collapse the view
 * instead of keeping its space.
 */
inline fun View.setVisible(visible: Boolean, visibilityForInvisible: Int = View.INVISIBLE) {
    val targetVisibility = if (visible) View.VISIBLE else visibilityForInvisible
    if (visibility != targetVisibility) {
        visibility = targetVisibility
    }
}

@get:JvmName("orEmptyText")
val EditText?.orEmpty: String
    get() = getOrEmpty()

/**
 * Both a null EditText and a null text give the empty string.
 */
fun EditText?.getOrEmpty(): String = this?.text?.toString() ?: ""


val View.activity: Activity?
    get() {
        // The Activity check must come first, because an Activity is itself a ContextWrapper.
        return when (context) {
            is Activity -> context as Activity
            is ContextWrapper -> {
                val wrapper = context as ContextWrapper
                // Only one wrapper level is unwrapped, so an Activity wrapped twice yields null.
                when (wrapper.baseContext) {
                    is Activity -> wrapper.baseContext as Activity
                    else -> null
                }
            }
            else -> null
        }
    }

inline fun ViewPager.setPageChangeListener(
    crossinline onPageScrolled: (Int, Float, Int) -> Unit = { _, _, _ -> },
    crossinline onPageSelected: (Int) -> Unit = {},
    crossinline onPageScrollStateChanged: (Int) -> Unit = {}
): ViewPager.OnPageChangeListener {
    val listener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
            onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            onPageSelected(position)
        }

    }
    // The listener is registered before it is returned, so callers can keep it and later pass it
    // to removeOnPageChangeListener.
    addOnPageChangeListener(listener)
    return listener
}
