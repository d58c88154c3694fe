package io.privobex.android.sdk.messaging.ui;

import android.text.Editable;
import android.text.TextUtils;

/**
 * The send button is on only while there is text to send and the input is enabled.
 */
public final class InputTextWatcher extends ChatroomInputView.SimpleTextWatcher {
    public final ChatroomInputView inputView;

    public InputTextWatcher(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ChatroomInputView.updateSendButton(inputView, inputView.inputEditText.isEnabled() && !TextUtils.isEmpty(s));
    }
}
