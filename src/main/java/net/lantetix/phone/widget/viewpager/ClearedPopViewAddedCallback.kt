/*
 * No-op pop-view handler that destroy() puts in place of onPopViewAdded.
 */
package net.lantetix.phone.widget.viewpager

object ClearedPopViewAddedCallback : () -> Unit {

    override fun invoke() {

    }
}
