/*
 * Stores whether each text layout overflows its bounds into a Compose state; this class writes
 * only true or false, never null.
 */
package app.video.compose2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * 依文字排版結果記錄是否超出可見範圍
 */
private class OverflowStateUpdater(private val overflowState: MutableState<Boolean?>) :
    (TextLayoutResult) -> Unit {
    override fun invoke(textLayoutResult: TextLayoutResult) {
        overflowState.value = textLayoutResult.hasVisualOverflow
    }
}
