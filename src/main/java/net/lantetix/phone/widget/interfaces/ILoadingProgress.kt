/*
 * Shows a loading indicator with an optional colour resource, or hides it.
 */
package net.lantetix.phone.widget.interfaces

import androidx.annotation.ColorRes

interface ILoadingProgress {

    fun show(@ColorRes progressColorResId: Int? = null)
    fun hide()
}
