/*
 * Offers a child two back-press hooks, each reporting a Boolean result.
 */
package net.lantetix.phone.widget.interfaces

interface IOnBackPressedOverride {

    fun onChildActionBackPressed(): Boolean

    fun onChildBackPressed(): Boolean
}
