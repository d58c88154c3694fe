/*
 * Attempts to show a bubble, and hides it on request.
 */
package net.lantetix.phone.widget.interfaces

interface IBubble {
    fun tryShowBubble()
    fun hide()
}
