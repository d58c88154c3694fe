/*
 * Loading state whose reload flag is carried into each fresh copy from cloneState.
 */
package net.lantetix.phone.widget.interfaces

data class ItemLoading(val reload: Boolean) : LoadingState() {
    override fun cloneState(): LoadingState = ItemLoading(reload)
}
