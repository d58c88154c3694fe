/*
 * Builds a toggle button on top of CommonButtonXS by choosing the label, colors and border from
 * the selected flag. The component keeps no state of its own. The caller owns selected and must
 * update it from the onToggle callback, or the button will keep its old look after a click.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.Dimens

/**
 * 切換狀態按鈕（選取/刪除）. 外觀邏輯與 [CommonButtonXS] 不同.
 * - 狀態：未選取.
 *   > 文字/底色 = 常駐.
 * - 狀態：啟動.
 *   > 文字/底色 = 反色, 並顯示外框.
 * - 點擊呼叫 [onToggle] 回調, 參數 = 切換後的狀態.
 * - 外框圖形固定為圓角 [RoundedCornerShape] (50%).
 */
@Composable
fun ToggleButton(
  selectText: String,
  unselectText: String,
  modifier: Modifier = Modifier,
  selected: Boolean = false,
  selectedContentColor: Color = colorResource(id = R.color.common_brand_medium),
  selectedContainerColor: Color = Color.Transparent,
  borderColor: Color = colorResource(id = R.color.common_brand_medium),
  unselectedContentColor: Color = colorResource(id = R.color.force_brand),
  unselectedContainerColor: Color = colorResource(id = R.color.force_wh),
  onToggle: (isChecked: Boolean) -> Unit = {}
) {
  val text = if (selected) selectText else unselectText

  val contentColor = if (selected) selectedContentColor else unselectedContentColor
  val containerColor = if (selected) selectedContainerColor else unselectedContainerColor
  // Only the selected state gets a border. The null in the unselected state leaves the button
  // without an outline.
  val border = if (selected) {
    BorderStroke(
      width = Dimens.ToggleButton.strokeWidth,
      color = borderColor
    )
  } else {
    null
  }

  // The lambda is remembered per onToggle and selected value, so the same one is reused across
  // recompositions until either changes. For example, when selected is false, a click calls
  // onToggle(true).
  val onClick = remember(onToggle, selected) { { onToggle(!selected) } }

  CommonButtonXS(
    text = text,
    modifier = modifier,
    outlined = selected,
    border = border,
    shape = RoundedCornerShape(50),
    onClick = onClick,
    colors = ButtonDefaults.buttonColors(
      backgroundColor = containerColor,
      contentColor = contentColor
    )
  )
}
