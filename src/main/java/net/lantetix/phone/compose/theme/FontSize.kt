/*
 * Text sizes in dp, from xxxl at 36 down to xxs at 10.
 */
package net.lantetix.phone.compose.theme

import androidx.compose.ui.unit.dp

object FontSize {
    val xxxl = 36.dp
    val xxl = 24.dp
    val xl = 20.dp
    val l = 18.dp
    val m = 16.dp
    val s = 14.dp
    val xs = 12.dp
    val xxs = 10.dp
}
