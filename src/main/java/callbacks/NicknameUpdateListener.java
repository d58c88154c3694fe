package callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import io.privobex.android.sdk.messaging.ChatroomSession;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.interfaces.EventListener;

/**
 * Once the server took the new nickname, the current user carries it and the listeners hear of
 * the change.
 */
public final class NicknameUpdateListener implements OnSuccessListener<Void> {
    public final ChatroomSession session;
    public final String nickname;

    public NicknameUpdateListener(ChatroomSession session, String nickname) {
        this.session = session;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(Void unused) {
        if (session.currentUser == null) {
            return;
        }
        session.currentUser.setName(nickname);
        User[] users = {session.currentUser};
        for (EventListener listener : session.eventListeners) {
            listener.onUserUpdated(users);
        }
    }
}
