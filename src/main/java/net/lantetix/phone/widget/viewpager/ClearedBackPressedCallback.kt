/*
 * No-op back-press handler that destroy() puts in place of onBackPressed.
 */
package net.lantetix.phone.widget.viewpager

object ClearedBackPressedCallback : () -> Unit {

    override fun invoke() {
    }
}
