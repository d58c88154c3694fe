/*
 * Builds single-font families from bundled font resources and a Typography that defaults to the
 * regular family.
 */
@file:JvmName("TypeKt")

package net.lantetix.phone.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import net.lantetix.phone.R

val fontFamilyRegular = FontFamily(
        Font(R.font.noto_sans_regular)
)

/**
 * This family is not part of typographyRegular, so bold text must set it explicitly.
 */
val fontFamilyBold = FontFamily(
        Font(R.font.noto_sans_bold)
)

val typographyRegular = Typography(
        defaultFontFamily = fontFamilyRegular
)
