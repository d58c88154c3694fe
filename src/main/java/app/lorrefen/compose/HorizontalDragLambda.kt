/*
 * Turns horizontal pointer drags into a running offset kept in shared float state. The drag-start
 * and drag-end callbacks are objects built from the same state and threshold, and the value state
 * is passed only to the drag-end object.
 */
package app.lorrefen.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import callbacks.SwitchFunction1
import androidx.compose.ui.geometry.Offset

internal class HorizontalDragLambda(
    private val offsetState: MutableFloatState,
    private val threshold: Float,
    private val valueState: State<*>
) {
    suspend operator fun invoke(scope: PointerInputScope) {
        scope.detectHorizontalDragGestures(
            onDragStart = SwitchFunction1(offsetState, 27) as (Offset) -> Unit,
            onDragEnd = ThresholdCheckAction(offsetState, threshold, valueState) as () -> Unit,
            onHorizontalDrag = { change, dragAmount ->
                change.consume()
                offsetState.floatValue += dragAmount
            }
        )
    }
}
