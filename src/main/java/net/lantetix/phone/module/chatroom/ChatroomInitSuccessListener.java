package net.lantetix.phone.module.chatroom;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import io.privobex.android.sdk.messaging.ChatroomManager;

/**
 * Keeps the initialized chatroom manager in the wrapper, registers the wrapper's event listener
 * before any event can arrive, then connects to the room that enter() asked for.
 */
public final class ChatroomInitSuccessListener implements OnSuccessListener<ChatroomManager> {
    public final ChatroomNonUiWrapper wrapper;
    public final Context context;

    public ChatroomInitSuccessListener(ChatroomNonUiWrapper wrapper, Context context) {
        this.wrapper = wrapper;
        this.context = context;
    }

    @Override
    public void onSuccess(ChatroomManager chatroomManager) {
        wrapper.chatroomManager = chatroomManager;
        chatroomManager.addEventListener(wrapper.eventListener);
        wrapper.connect(context);
    }
}
