package helpers;

import android.content.Context;
import android.text.TextUtils;

import io.privobex.android.sdk.base.identity.Identity;
import io.reactivex.functions.Consumer;

import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean;
import net.lantetix.phone.module.chatroom.ChatroomConstants;
import net.lantetix.phone.module.chatroom.ChatroomNonUiWrapper;
import net.lantetix.phone.module.chatroom.MemberTokenChecker;

/**
 * Keeps the chatroom key the member API returned and connects the wrapper's room with it. An
 * empty key reports ABNORMAL_CONNECTION and leaves no token behind, so the next connect fetches a
 * key again.
 */
public final class ChatroomKeySuccessConsumer implements Consumer<MemberXChatRoomKeyBean> {
    private final ChatroomNonUiWrapper wrapper;
    private final Context context;

    public ChatroomKeySuccessConsumer(ChatroomNonUiWrapper wrapper, Context context) {
        this.wrapper = wrapper;
        this.context = context;
    }

    @Override
    public void accept(MemberXChatRoomKeyBean bean) {
        wrapper.tokenChecker = null;
        if (TextUtils.isEmpty(bean.getToken())) {
            wrapper.notifyResult(ChatroomConstants.CONNECT_RESULT.ABNORMAL_CONNECTION);
        } else {
            wrapper.tokenChecker = new MemberTokenChecker(wrapper.memberX);
            wrapper.tokenChecker.chatroomToken = bean.getToken();
            wrapper.chatroomManager.connect(wrapper.chatroomId, new Identity(bean.getToken()));
        }
    }
}
