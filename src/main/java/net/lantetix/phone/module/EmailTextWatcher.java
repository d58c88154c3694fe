/*
 * Revalidates the email-entry dialog's input on every text change by calling its validateInput
 * with the stored context. The before-change and after-change callbacks do nothing.
 */
package net.lantetix.phone.module;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

public final class EmailTextWatcher implements TextWatcher {
    public final EtDialogManager.EmailEditTextDialog dialog;
    public final Context context;

    public EmailTextWatcher(EtDialogManager.EmailEditTextDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs once per edit, before afterTextChanged, so validation follows every change,
        // including deletions and pastes.
        this.dialog.validateInput(context);
    }

    @Override public final void afterTextChanged(Editable s) {
        // do nothing
    }
}
