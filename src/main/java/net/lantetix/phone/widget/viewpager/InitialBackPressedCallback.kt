/*
 * No-op default for onBackPressed until a caller assigns its own handler.
 */
package net.lantetix.phone.widget.viewpager

object InitialBackPressedCallback : () -> Unit {

    override fun invoke() {
    }
}
