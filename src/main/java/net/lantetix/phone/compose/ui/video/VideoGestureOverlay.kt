/*
 * A gesture layer that always reports taps and, depending on the flags, reports either running
 * horizontal drag offsets or one left-swipe event per gesture. The pointerInput blocks are keyed
 * on Unit and never restart, so callbacks are read through rememberUpdatedState to reach the
 * latest lambdas. When dragEnabled is true, swipeEnabled is ignored, and when both are false only
 * taps are detected.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalViewConfiguration
import net.lantetix.phone.compose.ui.getSwipeLeftViewConfiguration

@Composable
fun VideoGestureOverlay(
    modifier: Modifier = Modifier,
    dragEnabled: Boolean = true,
    swipeEnabled: Boolean = true,
    onTap: () -> Unit = {},
    onSwipe: () -> Unit = {},
    onDragX: (Float) -> Unit = {},
    onDragEnd: () -> Unit = {},
    onDragY: (Float) -> Unit = {}
) {
    val onTapState by rememberUpdatedState(onTap)

    // Every branch below chains onto this modifier, so tap detection stays active alongside drag
    // or swipe handling.
    val tapGestureModifier = modifier.pointerInput(Unit) {
        detectTapGestures(onTap = { onTapState() })
    }

    if (dragEnabled) {
        val onDragXState by rememberUpdatedState(onDragX)
        val onDragEndState by rememberUpdatedState(onDragEnd)
        val onDragYState by rememberUpdatedState(onDragY)

        // Running drag total in pixels for the current gesture, reset to zero after it ends.
        val dragOffsetX = remember { mutableStateOf(0f) }
        // Stays zero until first layout, which makes the ratio below skipped instead of dividing
        // by zero.
        val boxWidth = remember { mutableStateOf(0f) }

        val boxModifier = tapGestureModifier
            .onSizeChanged { boxWidth.value = it.width.toFloat() }
            .pointerInput(Unit) {
                // Each change is consumed so parents don't also handle it, and onDragX receives
                // the running total rather than the per-event delta.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        // Report the drag distance relative to the overlay width
                        if (boxWidth.value > 0f) {
                            // For example, a 150 pixel drag on a 600 pixel wide overlay reports
                            // 0.25, and a leftward drag gives a negative ratio.
                            onDragYState(dragOffsetX.value / boxWidth.value)
                        }
                        onDragEndState()
                        dragOffsetX.value = 0f
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        change.consume()
                        dragOffsetX.value += dragAmount
                        onDragXState(dragOffsetX.value)
                    }
                )
            }
        Box(modifier = boxModifier)
    } else {
        if (swipeEnabled){
            val onSwipeState by rememberUpdatedState(onSwipe)
            // The drag detector inside takes its touch slop from the configuration provided here.
            CompositionLocalProvider(LocalViewConfiguration provides getSwipeLeftViewConfiguration()) {
                Box(
                    modifier = tapGestureModifier.pointerInput(Unit) {
                        var swiped = false
                        // Fire once per gesture when dragging to the left
                        detectHorizontalDragGestures(
                            onDragStart = { swiped = false },
                            onHorizontalDrag = { _, dragAmount ->
                                if (!swiped && dragAmount < 0f) {
                                    // Only the first leftward movement fires, and the flag stays
                                    // set until the next drag start.
                                    swiped = true
                                    onSwipeState()
                                }
                            }
                        )
                    }
                )
            }
        } else {
            Box(modifier = tapGestureModifier)
        }

    }
}
