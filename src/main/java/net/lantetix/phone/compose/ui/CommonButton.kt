/*
 * Builds the app's common Compose buttons. Each size wrapper (Medium, Small, XLarge, XLarge 2Line,
 * XSmall) pins one CommonButtonSize and forwards every argument to CommonButtonBase.
 * CommonButtonBase passes them to ButtonBase inside a scope where minimum interactive size
 * enforcement is turned off. Default arguments are evaluated in the composable being called. The
 * wrappers therefore compute their own default shape and colors and always pass them on, so
 * CommonButtonBase's own defaults apply only when it is called directly.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.lorrefen.compose.ButtonBase
import net.lantetix.phone.R

/**
 * 按鈕基礎元件
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@JvmName("CommonButtonBase")
fun CommonButtonBase(
    text: String,
    outlined: Boolean,
    size: CommonButtonSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(dimensionResource(id = size.radiusResId)),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // Turn off the minimum interactive size so the button takes the size given by the modifier
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // singleLine is derived from the size alone and is false only for XLarge2Line. For
        // example, CommonButtonXL2Line reaches here with size XLarge2Line and sends singleLine =
        // false, while every other wrapper sends true. No caller argument can change this.
        ButtonBase(
            size = size,
            modifier = modifier,
            elevation = elevation,
            onClick = onClick,
            enabled = enabled,
            shape = shape,
            border = border,
            colors = colors,
            text = text,
            singleLine = size != CommonButtonSize.XLarge2Line
        )
    }
}

/**
 * Medium size
 */
@Composable
@JvmName("CommonButtonM_gMrHQkA")
fun CommonButtonM(
    text: String,
    outlined: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(dimensionResource(id = CommonButtonSize.Medium.radiusResId)),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // The shape received here already carries the Medium corner radius from its dimension
    // resource. A caller who passes their own shape replaces that radius completely, because the
    // base never re-derives the shape from size once a shape is supplied. The colors default to
    // the common_secondary_1st background with the theme's primary color as content, unless
    // overridden.
    CommonButtonBase(
        text = text,
        outlined = outlined,
        size = CommonButtonSize.Medium,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors
    )
}

/**
 * Small size
 */
@Composable
@JvmName("CommonButtonS_gMrHQkA")
fun CommonButtonS(
    text: String,
    outlined: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(dimensionResource(id = CommonButtonSize.Small.radiusResId)),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // This forwards the same arguments as the other wrappers with size fixed to Small. The default
    // corner radius was resolved in this function's parameter list from
    // CommonButtonSize.Small.radiusResId, so the size and the default rounding stay in step.
    CommonButtonBase(
        text = text,
        outlined = outlined,
        size = CommonButtonSize.Small,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors
    )
}

/**
 * XLarge size
 */
@Composable
@JvmName("CommonButtonXL_gMrHQkA")
fun CommonButtonXL(
    text: String,
    outlined: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(dimensionResource(id = CommonButtonSize.XLarge.radiusResId)),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // This uses XLarge, which keeps single-line text, unlike XLarge2Line. Both sizes look up their
    // default radius from their own radiusResId, so they can differ in rounding as well as line
    // handling.
    CommonButtonBase(
        text = text,
        outlined = outlined,
        size = CommonButtonSize.XLarge,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors
    )
}

/**
 * XLarge 2Line size
 */
@Composable
@JvmName("CommonButtonXL2Line_gMrHQkA")
fun CommonButtonXL2Line(
    text: String,
    outlined: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(
        dimensionResource(id = CommonButtonSize.XLarge2Line.radiusResId)
    ),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // This is the only wrapper whose fixed size makes CommonButtonBase pass singleLine = false,
    // letting the label span more than one line. Its default shape is built from XLarge2Line's own
    // radius resource.
    CommonButtonBase(
        text = text,
        outlined = outlined,
        size = CommonButtonSize.XLarge2Line,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors
    )
}

/**
 * XSmall size
 */
@Composable
@JvmName("CommonButtonXS_gMrHQkA")
fun CommonButtonXS(
    text: String,
    outlined: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(dimensionResource(id = CommonButtonSize.XSmall.radiusResId)),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = colorResource(id = R.color.common_secondary_1st),
        contentColor = MaterialTheme.colors.primary
    )
) {
    // This forwards with size fixed to XSmall. Like the other wrappers, it passes elevation 0.dp
    // and no border unless the caller supplies them.
    CommonButtonBase(
        text = text,
        outlined = outlined,
        size = CommonButtonSize.XSmall,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        border = border,
        elevation = elevation,
        colors = colors
    )
}
