/*
 * Supplies reusable Compose modifiers for throttled clicks, gradient masking, vertical centering
 * and left swipes, plus a ViewConfiguration with its own touch slop. The three click modifiers
 * share one pattern: a remembered last-accepted time, and a remembered lambda that calls the
 * newest onClick through rememberUpdatedState. They differ only in ripple. The swipe modifier sums
 * horizontal drag distance in remembered state from drag start to drag end.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.DpSize
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.toPx

/**
 * 建立一個可以避免連續點入的可設定點擊事件 [Modifier]。
 *
 * @param intervalMillis 避免連續點入的時間距離
 *
 */
@Composable
fun Modifier.clickableWithDebounce(
    intervalMillis: Long = 300L,
    onClick: () -> Unit
): Modifier {
    // This state is unkeyed, so the last accepted click time survives changes to intervalMillis.
    // Starting at 0 means the first click always passes.
    val lastClick = remember { mutableLongStateOf(0L) }
    val currentOnClick = rememberUpdatedState(onClick)
    // The lambda is rebuilt only when the interval changes. The onClick state holder stays the
    // same object, so new callbacks reach the lambda without rebuilding it.
    val throttledAction: () -> Unit = remember(intervalMillis, currentOnClick) {
        {
            val now = System.currentTimeMillis()
            // Dropped clicks leave lastClick untouched, so the window counts from the last
            // accepted click. With 300 ms, taps at 1000, 1200 and 1300 ms fire, are dropped, then
            // fire.
            if (now - lastClick.longValue >= intervalMillis) {
                lastClick.longValue = now
                currentOnClick.value()
            }
        }
    }
    return clickable(onClick = throttledAction)
}

@Composable
fun Modifier.clickableWithUnboundedRipple(
    intervalMillis: Long = 300L,
    onClick: () -> Unit
): Modifier {
    val lastClick = remember { mutableLongStateOf(0L) }
    val currentOnClick = rememberUpdatedState(onClick)
    // An unbounded ripple spreads past the node's bounds instead of being clipped. It is
    // remembered so the same indication is reused across recompositions.
    val unboundedRipple = remember { ripple(bounded = false) }
    val throttledAction: () -> Unit = remember(intervalMillis, currentOnClick) {
        {
            val now = System.currentTimeMillis()
            if (now - lastClick.longValue >= intervalMillis) {
                lastClick.longValue = now
                currentOnClick.value()
            }
        }
    }
    return clickable(
        interactionSource = null,
        indication = unboundedRipple,
        onClick = throttledAction
    )
}

@Composable
fun Modifier.clickableWithoutRipple(
    intervalMillis: Long = 300L,
    onClick: () -> Unit
): Modifier {
    val lastClick = remember { mutableLongStateOf(0L) }
    val currentOnClick = rememberUpdatedState(onClick)
    val throttledAction: () -> Unit = remember(intervalMillis, currentOnClick) {
        {
            val now = System.currentTimeMillis()
            if (now - lastClick.longValue >= intervalMillis) {
                lastClick.longValue = now
                currentOnClick.value()
            }
        }
    }
    // A null indication gives no pressed visual feedback, but the throttle still applies.
    return clickable(
        interactionSource = null,
        indication = null,
        onClick = throttledAction
    )
}

/**
 * 使用 [brush] 實作漸層的遮色效果。
 */
fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent { drawContent().also { drawRect(brush, blendMode = BlendMode.DstIn) } }

//***************************************************************************
// begin create ViewConfiguration
//***************************************************************************
@Composable
fun getSwipeLeftViewConfiguration(): ViewConfiguration {
    // The project's swipe touch slop is converted to pixels, the unit that touchSlop uses.
    val touchSlopPx = Dimens.SwipeGesture.touchSlop.toPx()
    val default = LocalViewConfiguration.current
    // Only touchSlop differs from the ambient configuration. The four other overrides forward to
    // it, and members not overridden keep the interface defaults.
    return object : ViewConfiguration {
        override val minimumTouchTargetSize: DpSize get() = default.minimumTouchTargetSize
        override val touchSlop: Float get() = touchSlopPx
        override val longPressTimeoutMillis get() = default.longPressTimeoutMillis
        override val doubleTapTimeoutMillis get() = default.doubleTapTimeoutMillis
        override val doubleTapMinTimeMillis get() = default.doubleTapMinTimeMillis
    }
}
//***************************************************************************
// end create ViewConfiguration
//***************************************************************************

/**
 * 將直播位置放置在畫面的正確位置。
 */
fun Modifier.placePortraitLivePlayerPosition() = layout { measurable, constraints ->
    val placeable = measurable.measure(constraints)

    // Integer math centers the child vertically: maxHeight 1000 and child height 400 give 500 -
    // 200 = 300.
    val centerY = constraints.maxHeight / 2 - placeable.height / 2
    layout(constraints.maxWidth, constraints.maxHeight) {
        // placeRelative mirrors x in right-to-left layouts, so the child sits against the start
        // edge.
        placeable.placeRelative(0, centerY)
    }
}

/**
 * 允許上下拖曳，只能靠往左滑切換頁面。
 *
 * @param threshold 往左滑超過時所觸發位移。
 * @param onSwipe 超過位移時所觸發事件。
 */
@Composable
fun Modifier.swipeLeft(
    threshold: Float,
    onSwipe: () -> Unit = {}
): Modifier {
    val currentOnSwipe = rememberUpdatedState(onSwipe)
    val currentOffset = remember { mutableFloatStateOf(0f) }
    val swipeLeftLambda: suspend PointerInputScope.() -> Unit = remember(threshold, currentOnSwipe) {
        {
            // Only horizontal drags are detected, so vertical drags stay available to other
            // handlers. Each horizontal change is consumed so enclosing scrollers do not also act
            // on it.
            detectHorizontalDragGestures(
                onDragStart = { currentOffset.floatValue = 0f },
                onDragEnd = {
                    // 累積往左位移超過門檻才觸發
                    if (currentOffset.floatValue < -threshold) {
                        // With threshold 100, drags of -60 and -50 sum to -110 and fire. Rightward
                        // movement adds back, so only net leftward distance counts.
                        currentOnSwipe.value()
                    }
                    currentOffset.floatValue = 0f
                },
                onHorizontalDrag = { change, dragAmount ->
                    change.consume()
                    currentOffset.floatValue += dragAmount
                }
            )
        }
    }

    // Keying on threshold and the lambda makes a new threshold restart gesture detection with the
    // new value.
    return pointerInput(threshold, swipeLeftLambda)
}

/**
 * 消除點與事件
 */
fun Modifier.unclickable() = clickable(enabled = false) {}
