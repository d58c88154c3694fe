/*
 * Renders a button label with CommonTextBase, taking the font size from the button size and the
 * text color from the button colors for the current enabled state.
 */
package app.lorrefen.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import net.lantetix.phone.compose.ui.CommonButtonSize
import net.lantetix.phone.compose.ui.CommonTextBase

@Composable
internal fun RowScope.ButtonContent(
    text: String,
    size: CommonButtonSize,
    singleLine: Boolean,
    colors: ButtonColors,
    enabled: Boolean,
) {
    CommonTextBase(
        text = text,
        fontSize = size.fontSize,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        color = colors.contentColor(enabled).value,
    )
}
