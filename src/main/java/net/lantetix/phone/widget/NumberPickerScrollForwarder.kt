/*
 * Stores each scroll-state change in the dialog's selectedIndex, then reports getPickerValue(0),
 * getPickerValue(1) and that state to the dialog's listener under this pickerId, if a listener is
 * set.
 */
package net.lantetix.phone.widget

import android.widget.NumberPicker
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog

/**
 * 用於監聽ScrollState(捲動狀態)
 */
class NumberPickerScrollForwarder(
        val dialog: NumberPickerDialog,
        val pickerId: Int
) : NumberPicker.OnScrollListener {

    override fun onScrollStateChange(picker: NumberPicker, scrollState: Int) {
        dialog.selectedIndex = scrollState
        dialog.onNumberSetListener?.onNumberChange(pickerId,
                dialog.getPickerValue(0), dialog.getPickerValue(1), scrollState)
    }
}
