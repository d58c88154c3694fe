/*
 * Receives the birthday picked in the dialog, stores its year, month and day on the fragment's
 * view model, then shows the picker's formatted string.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.widget.PickerDialogFactory

/**
 * 選擇生日時被呼叫
 */
internal class MemberBirthdaySetListener(private val fragment: MemberInfoFragment) :
    PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {

    /**
     * Needs the fragment's view already created, since birthdayText is lateinit and reading it
     * earlier throws.
     */
    override fun onBirthdaySet(year: Int, month: Int, dayOfMonth: Int, birthdayString: String) {
        // 儲存生日
        fragment.viewModel.birthdayYear = year
        fragment.viewModel.birthdayMonth = month
        fragment.viewModel.birthdayDay = dayOfMonth
        // 顯示生日
        fragment.birthdayText.text = birthdayString
    }
}
