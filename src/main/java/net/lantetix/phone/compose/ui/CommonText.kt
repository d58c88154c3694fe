/*
 * Renders text in a fixed set of sizes on top of Compose's Text. The size wrappers, from 2XL down
 * to XXS, each pass every argument unchanged to CommonTextBase along with one FontSize step.
 * CommonTextBase turns that Dp size into a TextStyle. CommonFontScaleText takes a different path:
 * it scales its Dp size by a user font scale that getFontSizeScale reads from a view model fetched
 * through Koin for the hosting activity. Because the scale is observed with observeAsState, a new
 * value from the view model causes that text to recompose at the new size.
 */
package net.lantetix.phone.compose.ui

import android.graphics.Typeface
import androidx.activity.ComponentActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import net.lantetix.phone.app.view.viewmodel.impl.FontSizeScaleViewModel
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.theme.dpTextUnit
import net.lantetix.phone.compose.theme.fontFamilyBold
import net.lantetix.phone.compose.theme.fontFamilyRegular
import net.lantetix.phone.compose.theme.getFontScaledText
import org.koin.androidx.compose.koinViewModel

/**
 * Unlike the size wrappers, this one takes any Dp size and sets the size and font family directly
 * on Text, not through a TextStyle. It has no shadow or lineHeight options. Text past maxLines is
 * cut with an ellipsis. The default of Int.MAX_VALUE lines means it is effectively never cut.
 */
@Composable
@JvmName("CommonFontScaleText_Hz_O_JY")
fun CommonFontScaleText(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    textAlign: TextAlign = TextAlign.Center,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { },
    fontSize: Dp = FontSize.m,
    typeFaceStyle: Int = Typeface.BOLD
) {
    // The size comes from getFontScaledText, given the base Dp, the current scale and
    // typeFaceStyle. typeFaceStyle is used only here and has no effect on which font family is
    // drawn.
    val textSize = getFontScaledText(
        size = fontSize,
        scale = getFontSizeScale(),
        type = typeFaceStyle
    )
    // Only bold decides the font family, so the default typeFaceStyle of BOLD still draws regular
    // text unless bold is true.
    val fontFamily =  if (bold) fontFamilyBold else fontFamilyRegular
    // The color default reads MaterialTheme.colors.primary at composition time, so it follows
    // whichever theme wraps the caller.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = textSize,
        fontFamily = fontFamily,
        textAlign = textAlign,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Each size wrapper from here on differs only in the FontSize step it passes. A change to the
 * parameter list or its defaults has to be repeated in all six wrappers and in CommonTextBase to
 * keep them matching.
 */
@Composable
@JvmName("CommonText2XL_TZtD4fM")
fun CommonText2XL(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    // Every argument is forwarded by name, so the base function's defaults never apply here; the
    // wrapper's own defaults are the ones used.
    CommonTextBase(
        text = text,
        fontSize = FontSize.xxl,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Same as the other wrappers, using FontSize.l.
 */
@Composable
@JvmName("CommonTextL_TZtD4fM")
fun CommonTextL(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    CommonTextBase(
        text = text,
        fontSize = FontSize.l,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Uses FontSize.m, the same default size CommonFontScaleText starts from, but without the user
 * scale.
 */
@Composable
@JvmName("CommonTextM_TZtD4fM")
fun CommonTextM(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    CommonTextBase(
        text = text,
        fontSize = FontSize.m,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Same forwarding, using FontSize.s.
 */
@Composable
@JvmName("CommonTextS_TZtD4fM")
fun CommonTextS(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    CommonTextBase(
        text = text,
        fontSize = FontSize.s,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Same forwarding, using FontSize.xs.
 */
@Composable
@JvmName("CommonTextXS_TZtD4fM")
fun CommonTextXS(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    CommonTextBase(
        text = text,
        fontSize = FontSize.xs,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Same forwarding, using the smallest step, FontSize.xxs.
 */
@Composable
@JvmName("CommonTextXXS_TZtD4fM")
fun CommonTextXXS(
    text: String,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    CommonTextBase(
        text = text,
        fontSize = FontSize.xxs,
        modifier = modifier,
        bold = bold,
        shadowColor = shadowColor,
        textAlign = textAlign,
        lineHeight = lineHeight,
        color = color,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

/**
 * Callable directly when a size outside the FontSize steps is needed. The Dp size is converted
 * with dpTextUnit and is not multiplied by the user font scale.
 */
@Composable
@JvmName("CommonTextBase_sndZcOA")
fun CommonTextBase(
    text: String,
    fontSize: Dp,
    modifier: Modifier = Modifier,
    bold: Boolean = false,
    shadowColor: Color? = null,
    textAlign: TextAlign = TextAlign.Center,
    lineHeight: TextUnit = TextUnit.Unspecified,
    color: Color = MaterialTheme.colors.primary,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = { }
) {
    // A null shadowColor leaves the style's shadow unset. A color gives a shadow with zero offset
    // and a blur radius of 14, so the shadow spreads evenly around each glyph rather than falling
    // to one side.
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = color,
            fontSize = fontSize.dpTextUnit(),
            fontFamily = if (bold) fontFamilyBold else fontFamilyRegular,
            shadow = shadowColor?.let { Shadow(it, Offset.Zero, 14F) },
            textAlign = textAlign,
            lineHeight = lineHeight
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = onTextLayout
    )
}

// Outside of a ComponentActivity there is no view model to ask, so the scale is 0.
@Composable
fun getFontSizeScale(): Int {
    // The context is read from the composition, so the result depends on where in the tree this is
    // called.
    val context = LocalContext.current
    if (context !is ComponentActivity) return 0
    // The view model is scoped to the activity's ViewModelStore, so every call within one activity
    // shares a single instance. observeAsState returns 0 until the LiveData holds a value.
    return koinViewModel<FontSizeScaleViewModel>(viewModelStoreOwner = context)
        .fontScale.observeAsState(
            initial = 0
        ).value
}
