/*
 * Wraps one BasicTooltipBox call so it can be run again later: the constructor captures the
 * arguments and Content passes seven of them back in the same order.
 */
package app.ui2

import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.BasicTooltipBox
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Restart lambda that calls [BasicTooltipBox] again with the captured arguments.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class BasicTooltipBoxContent(
    private val positionProvider: PopupPositionProvider,
    private val tooltip: @Composable () -> Unit,
    private val state: BasicTooltipState,
    private val modifier: Modifier,
    private val focusable: Boolean,
    private val enableUserInput: Boolean,
    private val content: @Composable () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) {
    /**
     * Each call builds the tooltip box from the stored values, so it always uses what was captured
     * at construction, never newer values.
     */
    @Composable
    fun Content() {
        BasicTooltipBox(
            positionProvider,
            tooltip,
            state,
            modifier,
            focusable,
            enableUserInput,
            content,
        )
    }
}
