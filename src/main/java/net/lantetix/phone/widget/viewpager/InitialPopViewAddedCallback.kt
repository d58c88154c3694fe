/*
 * No-op default for onPopViewAdded until a caller assigns its own handler.
 */
package net.lantetix.phone.widget.viewpager

object InitialPopViewAddedCallback : () -> Unit {

    override fun invoke() {

    }

}
