/*
 * Wraps composable content in a MaterialTheme that uses a light color set built from app color
 * resources and the regular typography defined in TypeKt.
 */
@file:JvmName("ThemeKt")

package net.lantetix.phone.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import net.lantetix.phone.R

@Composable
fun ComposeLanteTixTheme(content: @Composable () -> Unit) {
    // Background and surface both read common_wh, so they always match, and slots that are not
    // passed, such as error, keep the lightColors defaults.
    val colors = lightColors(
            primary = colorResource(R.color.force_brand),
            primaryVariant = colorResource(R.color.colorPrimaryVariant),
            secondary = colorResource(R.color.colorSecondary),
            secondaryVariant = colorResource(R.color.colorSecondaryVariant),
            background = colorResource(R.color.common_wh),
            surface = colorResource(R.color.common_wh),
            onPrimary = colorResource(R.color.colorOnPrimary),
            onSecondary = colorResource(R.color.colorOnSecondary),
            onBackground = colorResource(R.color.colorOnBackground),
            onSurface = colorResource(R.color.colorOnSurface)
    )
    // The typography only swaps the default font family, so every text style keeps Material's
    // standard sizes and weights.
    MaterialTheme(
            colors = colors,
            typography = typographyRegular,
            content = content
    )
}
