/*
 * Passes the date picked in the member birthday dialog to the wrapper's OnBirthdaySetListener, if
 * one is set, together with a string formatted by StringFormatUtil.
 */
package net.lantetix.phone.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import net.lantetix.phone.utils.StringFormatUtil;

/**
 * Title: BirthdayDateSetListener
 * <p>
 * Description: 會員生日日期選單
 */
public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final PickerDialogFactory.MemberBirthdayPickerDialogWrapper wrapper;

    public BirthdayDateSetListener(PickerDialogFactory.MemberBirthdayPickerDialogWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener listener = wrapper.getOnBirthdaySetListener();
        if (null != listener) {
            StringFormatUtil formatUtil = StringFormatUtil.INSTANCE;
            // DatePicker months are zero-based, so one is added: a picked month of 2 is reported
            // as 3, both as a number and in the formatted string.
            listener.onBirthdaySet(year, month + 1, dayOfMonth, formatUtil.getBirthdayString(year, month + 1, dayOfMonth));
        }
    }
}
