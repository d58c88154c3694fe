/*
 * Sets the bottom button's click listener, enabled state and visibility.
 */
package net.lantetix.phone.widget.interfaces

import android.view.View

interface IMemberUiController {

    fun setBottomButtonClickListener(listener: View.OnClickListener)

    fun setBottomButtonEnabled(isEnabled: Boolean)

    fun setBottomButtonVisibility(visibility: Int)
}
