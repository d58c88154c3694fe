/*
 * A fixed set of button size presets, each bundling dimension resource ids for padding, corner
 * radius and height together with a font size in Dp. The ids are only numbers here and are
 * resolved by the composable that uses the preset. Because the class is sealed, a when over it can
 * cover every preset without an else branch.
 */
package net.lantetix.phone.compose.ui

import androidx.annotation.DimenRes
import androidx.compose.ui.unit.Dp

import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.FontSize

/** 通用按鈕樣式選項，相容 [CommonButton]. */
sealed class CommonButtonSize(
  @DimenRes val verticalPaddingResId: Int,
  @DimenRes val horizontalPaddingResId: Int,
  @DimenRes val radiusResId: Int,
  @DimenRes val heightResId: Int,
  val fontSize: Dp
) {

  /**
   * The smallest preset, using the xs resources and the xs font size.
   */
  data object XSmall :
    CommonButtonSize(
      verticalPaddingResId = R.dimen.common_button_padding_top_bottom_xs,
      horizontalPaddingResId = R.dimen.common_button_padding_left_right_xs,
      radiusResId = R.dimen.common_button_radius_xs,
      heightResId = R.dimen.common_button_height_xs,
      fontSize = FontSize.xs
    )

  /**
   * Uses the s resources and the s font size throughout.
   */
  data object Small :
    CommonButtonSize(
      verticalPaddingResId = R.dimen.common_button_padding_top_bottom_s,
      horizontalPaddingResId = R.dimen.common_button_padding_left_right_s,
      radiusResId = R.dimen.common_button_radius_s,
      heightResId = R.dimen.common_button_height_s,
      fontSize = FontSize.s
    )

  /**
   * The presets jump from Medium straight to XLarge, since there is no Large object.
   */
  data object Medium :
    CommonButtonSize(
      verticalPaddingResId = R.dimen.common_button_padding_top_bottom_m,
      horizontalPaddingResId = R.dimen.common_button_padding_left_right_m,
      radiusResId = R.dimen.common_button_radius_m,
      heightResId = R.dimen.common_button_height_m,
      fontSize = FontSize.m
    )

  /**
   * Shares its vertical and horizontal padding and its font size with XLarge2Line.
   */
  data object XLarge :
    CommonButtonSize(
      verticalPaddingResId = R.dimen.common_button_padding_top_bottom_xl,
      horizontalPaddingResId = R.dimen.common_button_padding_left_right_xl,
      radiusResId = R.dimen.common_button_radius_xl,
      heightResId = R.dimen.common_button_height_xl,
      fontSize = FontSize.xl
    )

  /**
   * Same padding and font size as XLarge, but with the xl_2line radius and height resources.
   */
  data object XLarge2Line :
    CommonButtonSize(
      verticalPaddingResId = R.dimen.common_button_padding_top_bottom_xl,
      horizontalPaddingResId = R.dimen.common_button_padding_left_right_xl,
      radiusResId = R.dimen.common_button_radius_xl_2line,
      heightResId = R.dimen.common_button_height_xl_2line,
      fontSize = FontSize.xl
    )
}
