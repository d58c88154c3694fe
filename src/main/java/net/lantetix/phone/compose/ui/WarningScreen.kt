/*
 * Shows a warning as a description with an optional reload button, and in the portrait form an
 * optional icon, all taken from a WarningScreenResource. WarningScreen picks between the column
 * layout and the constraint layout from its enabled flag alone. It passes modifier, forceWhite,
 * resource and the click callback through unchanged. Both layouts draw the text with
 * DescriptionText and the button with ReloadButton, so forceWhite switches every element between
 * force_wh and brand colouring. The button appears only when the resource has a buttonResId, and
 * its click goes straight to onButtonClick.
 */
package net.lantetix.phone.compose.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens

/**
 * 警告畫面
 *
 * 以描述 + 一個按鈕的方式呈現警告
 */
@Composable
fun WarningScreen(
    modifier: Modifier = Modifier,
    forceWhite: Boolean = false,
    enabled: Boolean = false,
    resource: WarningScreenResource = WarningScreenResource.Error(R.string.something_error, R.string.dlg_btn_reload),
    onButtonClick: () -> Unit = {}
) {
    /**
     * 判斷直橫式，決定顯示 Portrait / Landscape 型態的 WarningScreen
     */
    when (enabled) {
        // 若為橫式, 顯示WarningScreenL (Landscape)
        true -> WarningScreenL (
            modifier = modifier,
            forceWhite = forceWhite,
            resource = resource,
            onButtonClick = onButtonClick
        )
        // 若為直式, 顯示WarningScreenP (Portrait)
        false -> WarningScreenP (
            modifier = modifier,
            forceWhite = forceWhite,
            resource = resource,
            onButtonClick = onButtonClick
        )
    }
}

/**
 * 文字描述
 */
@Composable
@JvmName("descriptionText")
fun DescriptionText(
    @StringRes resId: Int,
    modifier: Modifier = Modifier,
    forceWhite: Boolean
) {
    // forceWhite only changes the colour here: force_wh when true, otherwise common_brand.
    CommonTextM(
        color = if (forceWhite) {
            colorResource(R.color.force_wh)
        } else {
            colorResource(R.color.common_brand)
        },
        text = stringResource(resId),
        modifier = modifier)
}

/**
 * 重新整理按鈕
 */
@Composable
@JvmName("reloadButton")
fun ReloadButton(
    @StringRes resId: Int,
    modifier: Modifier = Modifier,
    forceWhite: Boolean = true,
    onButtonClick: () -> Unit = {}
) {
    // 邊框
    val borderStroke: BorderStroke?
    // 按鈕顏色
    val buttonColors: ButtonColors

    // forceWhite gives an outlined look with a force_wh border and content over a transparent
    // background. Otherwise the button has no border, a common_brand background and common_wh
    // content.
    if (forceWhite) {
        borderStroke = BorderStroke(
            width = Dimens.WarningScreen.buttonBorderWidth,
            color = colorResource(R.color.force_wh)
        )
        buttonColors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(R.color.force_wh), backgroundColor = colorResource(android.R.color.transparent))
    } else {
        borderStroke = null
        buttonColors = ButtonDefaults.buttonColors(contentColor = colorResource(R.color.common_wh), backgroundColor = colorResource(R.color.common_brand))
    }

    // enabled is fixed to true, so the button is clickable whenever it is shown. Callers hide it
    // by leaving buttonResId null instead.
    CommonButtonM(
        text = stringResource(resId),
        modifier = modifier,
        onClick = onButtonClick,
        enabled = true,
        border = borderStroke,
        colors = buttonColors
    )
}

/**
 * Landscape
 */
@Composable
@JvmName("warningScreenL")
fun WarningScreenL(
    modifier: Modifier = Modifier,
    forceWhite: Boolean = false,
    resource: WarningScreenResource = WarningScreenResource.Error(R.string.something_error, R.string.dlg_btn_reload),
    onButtonClick: () -> Unit = {}
) {
    // The content is centred on both axes. This layout never draws an icon, even when iconResId is
    // set.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 描述文字
        DescriptionText(
            resId = resource.descriptionResId,
            forceWhite = forceWhite
        )

        // 重新整理按鈕如果resource內有buttonResId
        resource.buttonResId?.let {
            // The Spacer sits inside the let block, so no gap is left under the text when there is
            // no button.
            Spacer(
                modifier = Modifier.height(CommonMargin.m3)
            )

            // 重新整理按鈕
            ReloadButton(
                resId = it,
                forceWhite = forceWhite,
                onButtonClick = onButtonClick
            )
        }
    }
}

/**
 * Portrait
 */
@Composable
@JvmName("warningScreenP")
fun WarningScreenP(
    modifier: Modifier = Modifier,
    forceWhite: Boolean = false,
    resource: WarningScreenResource = WarningScreenResource.Error(R.string.something_error, R.string.dlg_btn_reload),
    onButtonClick: () -> Unit = {}
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        // All three references are created even when the icon or button is not drawn. An unused
        // reference constrains nothing.
        val (ivReloadIcon,
            txtReloadDescription,
            btnReload
        ) = createRefs()

        // An iconResId of 0 means no icon, so painterResource is never called with 0.
        if (resource.iconResId != 0) {
            val size = dimensionResource(R.dimen.reload_icon_size)
            val ivReloadIconPadding = dimensionResource(R.dimen.common_m2)
            val desiredMinBias = dimensionResource(R.dimen.common_m6)
            val padding = dimensionResource(R.dimen.reload_icon_left_right_padding)
            Image(
                painter = painterResource(resource.iconResId),
                contentDescription = resource.contentDescription,
                modifier = Modifier.constrainAs(ivReloadIcon) {
                    // 圖示置於描述文字上方，左右保留間距
                    start.linkTo(parent.start, margin = padding)
                    end.linkTo(parent.end, margin = padding)
                    // Width and height are fixed to reload_icon_size, so the start and end links,
                    // each with padding, centre the icon horizontally rather than stretch it.
                    width = Dimension.value(size)
                    height = Dimension.value(size)
                    bottom.linkTo(txtReloadDescription.top, margin = ivReloadIconPadding)
                    // The top is linked to the parent with a common_m6 margin and the bottom to
                    // the description's top with a common_m2 margin. Linked on both sides, the
                    // icon is centred in the space between them. desiredMinBias is used as a
                    // margin, not as a bias.
                    top.linkTo(parent.top, margin = desiredMinBias)
                }
            )
        }

        // 描述文字
        DescriptionText(
            resId = resource.descriptionResId,
            modifier = Modifier.constrainAs(txtReloadDescription) {
                // The description is centred in the parent on its own, and the icon and button are
                // placed relative to it. Adding or removing either of them therefore never moves
                // the text.
                centerTo(parent)
            },
            forceWhite = forceWhite
        )

        // 重新整理按鈕如果resource內有buttonResId
        resource.buttonResId?.let {
            // These margins are resolved only when a button is shown.
            val buttonTopMargin = dimensionResource(R.dimen.common_m4)
            val buttonHorizontalMargin = dimensionResource(R.dimen.warning_margin_left_right)
            ReloadButton(
                resId = it,
                modifier = Modifier.constrainAs(btnReload) {
                    // 按鈕置於描述文字下方
                    top.linkTo(txtReloadDescription.bottom, margin = buttonTopMargin)
                    // Equal start and end margins centre the button horizontally under the text,
                    // and its width is not constrained here.
                    start.linkTo(parent.start, margin = buttonHorizontalMargin)
                    end.linkTo(parent.end, margin = buttonHorizontalMargin)
                },
                forceWhite = forceWhite,
                onButtonClick = onButtonClick
            )
        }
    }
}
