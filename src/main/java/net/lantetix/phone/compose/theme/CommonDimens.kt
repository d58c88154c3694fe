/*
 * Shared divider thickness for Compose layouts, one dp wide.
 */
package net.lantetix.phone.compose.theme

import androidx.compose.ui.unit.dp

object CommonDimens {
    val dividerWidth = 1.dp
}
