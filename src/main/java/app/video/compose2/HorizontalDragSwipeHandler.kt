/*
 * Turns horizontal drags into page changes held in pagerPageState, using dragOffsetState as the
 * running offset whose sign, together with velocityState, decides the direction once the finger
 * lifts.
 */
package app.video.compose2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Offset builds up while dragging, but the page changes only in onDragEnd. Each drag starts from
 * zero.
 */
suspend fun PointerInputScope.HorizontalDragSwipeHandler(
    dragOffsetState: MutableState<Float>,
    containerWidthState: State<Float>,
    pagerPageState: MutableState<Int>,
    velocityState: State<Float>,
    thresholdState: State<Float>
) = detectHorizontalDragGestures(
    onDragStart = {
        dragOffsetState.value = 0F
    },
    onDragEnd = {
        pagerPageState.value = when {
            // A negative offset moves to the next page unless the velocity is -400 or lower; for
            // example, offset -30 with velocity -100 takes page 2 to page 3.
            dragOffsetState.value < 0 ->
                if (velocityState.value > -400F) pagerPageState.value + 1
                else pagerPageState.value

            // A positive offset moves back one page unless the velocity is 400 or higher.
            dragOffsetState.value > 0 ->
                if (velocityState.value < 400F) pagerPageState.value - 1
                else pagerPageState.value

            else -> pagerPageState.value
        }
    },
    onHorizontalDrag = { _, dragAmount ->
        dragOffsetState.value = when (pagerPageState.value) {
            // On page 0 the offset is held at zero or above, so it never turns negative there.
            0 -> 0F.coerceAtLeast(dragOffsetState.value + dragAmount)
            // On the page equal to the threshold cast to Int, the offset is capped at the
            // threshold value itself.
            thresholdState.value.toInt() -> thresholdState.value.coerceAtMost(dragOffsetState.value + dragAmount)
            else -> dragOffsetState.value + dragAmount
        }
    }
)
