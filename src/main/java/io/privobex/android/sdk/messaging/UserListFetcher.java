/*
 * Builds one getUsersByChat request for each call from a user type: ONLINE_USER filters by status,
 * SUPERVISOR and BLOCKED by role, and the session's token, user id and chat id go along. The
 * answer becomes an array of User through an inline ChatroomCallback, and the returned Task
 * completes with it or with the request's failure.
 */
package io.privobex.android.sdk.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.user.UserType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/**
 * Reads the users of the session's chat: those online, the managers, or the blocked ones.
 */
public class UserListFetcher {
    /**
     * Page size of every request; the offset is always 0, so only the first page of up to 100
     * users is asked for and no later pages are read.
     */
    public static final int MAX_USERS = 100;

    public final ChatroomSession session;

    public UserListFetcher(ChatroomSession session) {
        this.session = session;
    }

    public Task<User[]> fetchUsers(UserType userType) {
        List<String> statuses = null;
        List<Role> roles = null;
        // A type outside the three cases leaves both filters null and sends an unfiltered request;
        // a null userType throws NullPointerException from the switch.
        switch (userType) {
            case ONLINE_USER:
                statuses = Collections.singletonList("ONLINE");
                break;
            case SUPERVISOR:
                roles = Arrays.asList(Role.GLOBAL_MANAGER, Role.LOCAL_MANAGER, Role.MASTER, Role.MODERATOR);
                break;
            case BLOCKED:
                roles = Collections.singletonList(Role.BLOCKED);
                break;
        }
        TaskCompletionSource<User[]> source = new TaskCompletionSource<>();
        // No state check here: before join, accountId and chatId may be null in the request.
        Call<MessagingEndpoint.UsersResponse> call = session.endpoint.getUsersByChat(session.authToken,
                session.accountId, session.chatId, statuses, roles, MAX_USERS, 0);
        call.enqueue(new ChatroomCallback<MessagingEndpoint.UsersResponse, User[]>(session, session.callbackContext,
                call, source, source) {
            @Override
            User[] convert(MessagingEndpoint.UsersResponse body) {
                // A missing body or user list gives an empty array rather than an error.
                if (body == null || body.users == null) {
                    return new User[0];
                }
                User[] users = new User[body.users.length];
                for (int i = 0; i < users.length; i++) {
                    users[i] = new User.UserBuilder(body.users[i]).build();
                }
                return users;
            }
        });
        return source.getTask();
    }
}
