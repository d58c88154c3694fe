/*
 * Builds a suspend block that launches expand or collapse on the sheet in the passed
 * coroutineScope, not in the block's own receiver scope, and only when the sheet currently sits in
 * the opposite state.
 */
package app.video.compose2

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
fun BottomSheetToggleCoroutine(
    expand: Boolean,
    sheetState: BottomSheetState,
    coroutineScope: CoroutineScope
): suspend CoroutineScope.() -> Unit = {
    if (expand) {
        if (sheetState.isCollapsed)
            coroutineScope.launch {
                sheetState.expand()
            }
    } else if (sheetState.isExpanded)
        coroutineScope.launch {
            sheetState.collapse()
        }
}
