/*
 * Singleton failed state, so cloning returns the same object because it holds no data.
 */
package net.lantetix.phone.widget.interfaces

data object ItemError : LoadingState() {
    override fun cloneState(): LoadingState = ItemError
}
