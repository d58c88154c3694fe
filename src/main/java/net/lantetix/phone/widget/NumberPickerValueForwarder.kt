/*
 * Reports value changes to the dialog's listener only while the selectedIndex stored by
 * NumberPickerScrollForwarder equals SCROLL_STATE_IDLE.
 */
package net.lantetix.phone.widget

import android.widget.NumberPicker
import net.lantetix.phone.widget.PickerDialogFactory.NumberPickerDialog

/**
 * 用於監聽value(數值)的改變
 */
class NumberPickerValueForwarder(
        val dialog: NumberPickerDialog,
        val pickerId: Int
) : NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker, oldValue: Int, newValue: Int) {
        dialog.onNumberSetListener?.apply {
            // Changes made mid-scroll are skipped here and reach the listener only through the
            // scroll forwarder's report on the next state change.
            if (dialog.selectedIndex == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                onNumberChange(pickerId, dialog.getPickerValue(0),
                        dialog.getPickerValue(1), dialog.selectedIndex)
            }
        }
    }
}
