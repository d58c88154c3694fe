package net.lantetix.phone.widget.interfaces

import androidx.core.graphics.Insets
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

interface IEdgeToEdgeHandle {
    fun handleNavigationBar():Boolean
    fun supportEdgeToEdge():Boolean
    fun showStatusBar(show:Boolean)
    fun showNavigationBar(show:Boolean)
    // enforced to contrast scrim by SDK
    fun setupNavigationBarContrastEnforced(isContrastEnforced:Boolean)
    // only for non contrast enforced navigation bar
    val navigationBarColor: MutableLiveData<Int>
    val topInsetType: TopInsetType
    val supportIME:Boolean
    /**
     * As LiveData, insets reach a new observer with the latest value on subscribe.
     */
    val windowInsets: LiveData<Insets>
}
