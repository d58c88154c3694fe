package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import io.privobex.android.sdk.messaging.ui.sticker.panel.StickerPanel;

/**
 * The sticker button opens the panel of the chatroom's stickers; a picked sticker is sent.
 */
public final class StickerButtonClickListener implements View.OnClickListener {
    public final ChatroomInputView inputView;

    public StickerButtonClickListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        if (inputView.chatroomManager == null || inputView.activity == null) {
            return;
        }
        new StickerPanel(inputView.activity, inputView.chatroomManager.getSticker(), inputView).show();
    }
}
