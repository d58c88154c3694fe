/*
 * Draws the app's circular progress spinner, taking its size and stroke width from the shared
 * Dimens style and its color from a fixed brand color resource.
 */
package net.lantetix.phone.compose.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.Dimens

/** 產生 App 指定樣式的 [CircularProgressIndicator]. */
@Composable
fun AppCircularProgressIndicator(modifier: Modifier = Modifier) {
  // Size and stroke width both come from one style object, so changing that style resizes every
  // spinner drawn through this function.
  val indicatorStyle = Dimens.CircularProgressIndicator
  CircularProgressIndicator(
    modifier = modifier.size(indicatorStyle.size),
    color = colorResource(id = R.color.force_brand_light),
    strokeWidth = indicatorStyle.strokeWidth
  )
}
