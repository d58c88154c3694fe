/*
 * Success state, where cloneState builds a new instance keeping the showMore flag.
 */
package net.lantetix.phone.widget.interfaces

data class ItemSuccess(val showMore: Boolean) : LoadingState() {
    override fun cloneState(): LoadingState = ItemSuccess(showMore)
}
