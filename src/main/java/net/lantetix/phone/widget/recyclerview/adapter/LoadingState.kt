/*
 * Four singleton loading states; a redemption list bean carries one of them.
 */
package net.lantetix.phone.widget.recyclerview.adapter

sealed class LoadingState {
    object ItemReloading : LoadingState()
    object ItemSuccess : LoadingState()
    object ItemError : LoadingState()
    object ItemEmpty : LoadingState()
}
