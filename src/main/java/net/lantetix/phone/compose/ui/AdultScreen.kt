/*
 * Shows a confirmation screen with a warning image and two buttons, a positive one and a negative
 * one. AdultScreen picks the landscape or portrait layout from isLandscape, adds a background
 * color for that orientation to the caller's modifier, and passes both click callbacks through
 * unchanged. Both layouts reuse PositiveButton and NegativeButton, which share one minimum size
 * and differ only in label and background color. Nothing holds state, and each callback defaults
 * to a no-op.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

// Age confirmation screen; the landscape variant lays the buttons out beside the warning icon.
@Composable
fun AdultScreen(
    isLandscape: Boolean,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    if (isLandscape) {
        // The background is chained after the caller's modifier, so it is drawn inside any padding
        // the caller already applied.
        AdultScreenL(modifier.background(colorResource(R.color.video_adult_screen_background_l)), onPositiveClick, onNegativeClick)
    } else {
        AdultScreenP(modifier.background(colorResource(R.color.video_adult_screen_background_p)), onPositiveClick, onNegativeClick)
    }
}

@Composable
@JvmName("AdultScreenLandscape")
fun AdultScreenL(
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(id = R.drawable.main_ic_warning_adult),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(CommonMargin.m4))
        // With no modifier, this column wraps its buttons and left-aligns them; buttons of equal
        // width line up because both share the same minimum width.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PositiveButton(onClick = onPositiveClick)
            Spacer(modifier = Modifier.height(CommonMargin.m4))
            NegativeButton(onClick = onNegativeClick)
        }
    }
}

/**
 * Portrait layout: the image and both buttons sit in one column, centered vertically and
 * horizontally.
 */
@Composable
@JvmName("AdultScreenPortrait")
fun AdultScreenP(
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.main_ic_warning_adult),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(CommonMargin.m4))
        PositiveButton(onClick = onPositiveClick)
        Spacer(modifier = Modifier.height(CommonMargin.m4))
        NegativeButton(onClick = onNegativeClick)
    }
}

@Composable
fun PositiveButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // defaultMinSize only sets a floor, so a longer translated label can make this button wider or
    // taller than Dimens.AdultScreen.
    CommonButtonM(
        stringResource(id = R.string.over_18),
        true,
        onClick,
        modifier.defaultMinSize(minWidth = Dimens.AdultScreen.minWidth, minHeight = Dimens.AdultScreen.minHeight),
        colors = ButtonDefaults.buttonColors(
            contentColor = colorResource(id = R.color.force_wh),
            backgroundColor = colorResource(id = R.color.product_adult_positive_btn)
        )
    )
}

@Composable
fun NegativeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Matches PositiveButton except for the label and background color; change the size or text
    // color in both so the pair stays alike.
    CommonButtonM(
        stringResource(id = R.string.over_18_only),
        true,
        onClick,
        modifier.defaultMinSize(minWidth = Dimens.AdultScreen.minWidth, minHeight = Dimens.AdultScreen.minHeight),
        colors = ButtonDefaults.buttonColors(
            contentColor = colorResource(id = R.color.force_wh),
            backgroundColor = colorResource(id = R.color.product_adult_negative_btn)
        )
    )
}
