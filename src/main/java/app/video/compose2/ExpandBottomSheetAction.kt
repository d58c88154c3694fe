/*
 * Wraps a bottom sheet state so that expanding it becomes a suspending call.
 */
package app.video.compose2

import androidx.compose.material.BottomSheetState

internal class ExpandBottomSheetAction(private val sheetState: BottomSheetState) {
    suspend operator fun invoke() {
        sheetState.expand()
    }
}
