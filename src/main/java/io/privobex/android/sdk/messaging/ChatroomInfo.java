package io.privobex.android.sdk.messaging;

import java.util.List;

/**
 * The chatroom information includes chat name, chat mode, and total user count.
 */
public class ChatroomInfo {

    public ChatMode mChatMode;
    public String mChatroomName;
    public int mUserCount;
    public int mInputInterval;
    public List<Sticker> mSticker;

    public ChatroomInfo(ChatMode chatMode, String chatroomName, int userCount, int guestCount,
                 int inputInterval, List<Sticker> sticker) {
        mChatMode = chatMode;
        // strip the "#" or "p#" marks from the name
        mChatroomName = chatroomName.replaceAll("p?#", "");
        // The stored count includes guests. For example, 5 users and 3 guests gives 8.
        mUserCount = userCount + guestCount;
        mInputInterval = inputInterval;
        mSticker = sticker;
    }
}
