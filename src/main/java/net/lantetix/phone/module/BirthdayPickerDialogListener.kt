/*
 * Handles a date chosen in the member birthday picker: it writes the date's formatted string into
 * the confirm dialog's birthday field, recolours that field and enables the confirm button.
 */
package net.lantetix.phone.module

import android.content.Context

import net.lantetix.phone.R
import net.lantetix.phone.databinding.ViewBirthdayConfirmDialogBinding
import net.lantetix.phone.widget.PickerDialogFactory

class BirthdayPickerDialogListener(
    private val binding: ViewBirthdayConfirmDialogBinding,
    private val context: Context
) : PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {

    override fun onBirthdaySet(
        year: Int, month: Int, dayOfMonth: Int, birthdayString: String
    ) {
        binding.run {
            birthdayText.text = birthdayString
            // The confirm button starts disabled when no valid birthday is stored, so choosing a
            // date is what unlocks it.
            confirmBtn.isEnabled = true
            birthdayText.setTextColor(
                context.resources.getColor(
                    R.color.common_brand, null
                )
            )
        }
    }
}
