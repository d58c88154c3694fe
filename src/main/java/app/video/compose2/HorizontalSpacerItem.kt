/*
 * Lazy-list item content that inserts a fixed horizontal gap of CommonMargin.m2, so it only spaces
 * out neighbouring items in a row.
 */
package app.video.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.lantetix.phone.compose.theme.CommonMargin

private val HorizontalSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.width(CommonMargin.m2))
}
