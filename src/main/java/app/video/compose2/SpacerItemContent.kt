/*
 * Supplies a lazy list item that is only an empty Spacer of width CommonMargin.m2, so it adds
 * horizontal space and draws nothing.
 */
package app.video.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import net.lantetix.phone.compose.theme.CommonMargin

internal object SpacerItemContent {
    @Composable
    fun LazyItemScope.SpacerItemContent() {
        Spacer(modifier = Modifier.width(CommonMargin.m2))
    }
}
