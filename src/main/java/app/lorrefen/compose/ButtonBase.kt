/*
 * Draws a Material button whose minimum height, content padding and font size all come from a
 * CommonButtonSize, with the label drawn by ButtonContent. The size's resource ids are resolved
 * through dimensionResource, so the dimensions follow the current configuration.
 */
package app.lorrefen.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import net.lantetix.phone.compose.ui.CommonButtonSize

@Composable
internal fun ButtonBase(
    size: CommonButtonSize,
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
    elevation: Dp,
    shape: Shape,
    border: BorderStroke?,
    colors: ButtonColors,
    text: String,
    singleLine: Boolean,
) {
    // The size-based minimum height comes first in the chain, ahead of the caller's modifier,
    // which is appended with then.
    Button(
        modifier = Modifier
            .defaultMinSize(minHeight = dimensionResource(size.heightResId))
            .then(modifier),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(elevation),
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = PaddingValues(
            horizontal = dimensionResource(size.horizontalPaddingResId),
            vertical = dimensionResource(size.verticalPaddingResId)
        ),
        onClick = onClick,
    ) {
        // The same colors and enabled flag go to both the Button and its label, so the text color
        // follows the enabled state with the button's own colors.
        ButtonContent(
            text = text,
            size = size,
            singleLine = singleLine,
            colors = colors,
            enabled = enabled
        )
    }
}
