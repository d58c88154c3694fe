/*
 * Sealed base of loading states; each subclass implements cloneState to return a copy, or itself
 * for the singleton.
 */
package net.lantetix.phone.widget.interfaces

sealed class LoadingState {
    abstract fun cloneState(): LoadingState
}
