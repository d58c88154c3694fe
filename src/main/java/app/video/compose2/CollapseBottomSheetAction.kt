/*
 * Wraps a bottom sheet state so that collapsing it becomes a suspending call.
 */
package app.video.compose2

import androidx.compose.material.BottomSheetState

internal class CollapseBottomSheetAction(private val sheetState: BottomSheetState) {
    suspend operator fun invoke() {
        sheetState.collapse()
    }
}
