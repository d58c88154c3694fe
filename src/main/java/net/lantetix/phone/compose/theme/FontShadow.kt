/*
 * Holds a single float blur radius of 14, inlined wherever used.
 */
package net.lantetix.phone.compose.theme

object FontShadow {
    const val blurRadius = 14f
}
