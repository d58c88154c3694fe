package io.privobex.android.sdk.messaging.ui;

import android.view.View;

/**
 * The new-message button goes to the latest message and hides itself.
 */
public final class NewMessageClickListener implements View.OnClickListener {
    public final ChatroomOutputView outputView;

    public NewMessageClickListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onClick(View v) {
        outputView.messageAdapter.scrollToLatest();
        outputView.hideNewMessageContainer();
    }
}
