/*
 * Declares a single callback for handling an action-back press.
 */
package net.lantetix.phone.widget.interfaces

interface IActionBackHandle {

    fun onActionBackPressed()
}
