/*
 * Single callback for anything able to scroll back to its top position.
 */
package net.lantetix.phone.widget.interfaces

interface IScrollToTop {

    fun scrollToTop()

}
