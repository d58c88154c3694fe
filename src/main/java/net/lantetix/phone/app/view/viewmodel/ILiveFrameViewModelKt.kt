/*
 * Extension that turns a LiveData of page numbers into a focused flag by comparing each emitted
 * value with the given page.
 */
@file:JvmName("ILiveFrameViewModelKt")

package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun LiveData<Int>.observePageFocused(
    owner: LifecycleOwner,
    page: Int,
    observer: (Boolean) -> Unit
) {
    observe(owner, Observer {
        // For example, a value of 2 while watching page 2 gives true, and any other value gives
        // false.
        val isFocused = it == page
        observer.invoke(isFocused)
    })
}
