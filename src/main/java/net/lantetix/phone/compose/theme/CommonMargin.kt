/*
 * Spacing scale for Compose layouts in fixed dp steps.
 */
package net.lantetix.phone.compose.theme

import androidx.compose.ui.unit.dp

object CommonMargin {
    /**
     * Each step adds 4 dp, so mN is N times 4 dp; for example, m3 is 12 dp.
     */
    val m1 = 4.dp
    @get:JvmName("getM2_D9Ej5fM")
    val m2 = 8.dp
    val m3 = 12.dp
    val m4 = 16.dp
    val m5 = 20.dp
    val m6 = 24.dp
    val m7 = 28.dp
    val m8 = 32.dp
    val m9 = 36.dp
    val m10 = 40.dp
}
