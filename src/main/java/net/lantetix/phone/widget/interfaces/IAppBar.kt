/*
 * Contract for an app bar: height, top padding and alpha, plus adding and removing layout-change
 * listeners.
 */
package net.lantetix.phone.widget.interfaces

import android.view.View

interface IAppBar {

    fun addOnLayoutChangeListener(listener: View.OnLayoutChangeListener)
    fun removeOnLayoutChangeListener(listener: View.OnLayoutChangeListener)

    fun getHeight(): Int
    fun setTopPadding(padding: Int)
    fun setAlpha(alpha: Float)
}
