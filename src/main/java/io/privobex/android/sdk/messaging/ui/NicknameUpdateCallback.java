package io.privobex.android.sdk.messaging.ui;

import android.widget.Toast;

/**
 * Outcome of a guest's nickname change: on success the guest may chat under the name.
 */
public final class NicknameUpdateCallback {
    public final ChatroomInputView inputView;

    public NicknameUpdateCallback(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    public void onSuccess(Void unused) {
        inputView.nicknameSet = true;
        ChatroomInputView.refreshInputState(inputView);
    }

    public void onFailure(Exception e) {
        Toast.makeText(inputView.getContext(), R.string.operation_failed_log, Toast.LENGTH_LONG).show();
    }
}
