/*
 * Drives one chat connection over REST. startConnection reads the chat profile for chatroomName,
 * copies its settings into fields, then joins and stores the returned user and token before
 * marking the session CONNECTED. From then on PollTimer asks for text messages newer than
 * latestMessageDate and forwards them to eventListeners, while getMessages, send and updateUser
 * each issue a single request whose outcome is a Task built with ChatroomCallback. The closed flag
 * set by disconnect turns late connect responses into no-ops, and getMessages and send refuse to
 * start unless state is CONNECTED. The fields are public and read directly by the callbacks and
 * fetchers of this package, e.g. authToken, accountId and chatId.
 */
package io.privobex.android.sdk.messaging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.jalderio.android.httptask.jaldeRioHttpUtils;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.authentication.internal.Utils;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.interfaces.EventListener;
import io.privobex.android.sdk.messaging.message.MessageRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * State of one chatroom connection: the REST endpoints, the tokens, the chat's profile, the
 * current user and the listeners. Connecting reads the chat profile by channel and joins the
 * chat; while connected, new messages are fetched every {@link #POLL_INTERVAL_MS} and handed to
 * the listeners. Every listener call and task result happens on the main thread.
 */
public class ChatroomSession {
    /**
     * Allows 1 to 64 characters from letters, digits, underscore, dot and hyphen; e.g. "score.v2"
     * matches, while "a b" and a 65-character key do not.
     */
    public static final Pattern METADATA_KEY_PATTERN = Pattern.compile("[A-Za-z0-9_.\\-]{1,64}");
    /**
     * Delay between the end of one poll and the start of the next, not a fixed rate: schedule runs
     * only once a response or failure has come back.
     */
    public static final long POLL_INTERVAL_MS = 3000L;

    /**
     * Bound to the main looper, so every Runnable posted here, the poll timer included, runs on
     * the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Handed to each ChatroomCallback this session creates.
     */
    public final Context callbackContext;
    /**
     * Copy-on-write so a listener can be added or removed while a notification loop iterates,
     * without a ConcurrentModificationException.
     */
    public final List<EventListener> eventListeners = new CopyOnWriteArrayList<>();
    /**
     * Default Moshi converter, which leaves null fields out of request bodies.
     */
    public final MessagingEndpoint endpoint;
    /** Sends null values as JSON null, which clears a metadata value. */
    public final MessagingEndpoint metadataEndpoint;
    /**
     * join reads its userToken entry; when the key is absent the join request carries null.
     */
    public final Map<String, String> connectionOptions = new HashMap<>();
    public final PollTimer timer = new PollTimer();

    /**
     * volatile so a read on another thread sees the latest value; written on the connect,
     * connect-failure and disconnect paths.
     */
    public volatile ChatroomState state = ChatroomState.IDLE;
    /**
     * Completed by the first of onConnected, onConnectFailed or disconnect to reach it; the later
     * calls are no-ops through trySet.
     */
    public TaskCompletionSource<Void> connectSource;
    public Identity identity;
    public String chatroomName;
    public UserListFetcher userFetcher;
    /**
     * Set only by disconnect and never cleared in this class, so after a disconnect the connect
     * steps stop as soon as they see it.
     */
    public boolean closed;

    /** App token of the credential, the path token of every request. */
    public String authToken;
    /** The joined user's token, sent as userToken with the chat requests. */
    public String accountId;
    public String chatId;
    public User currentUser;
    /**
     * Label of the joined user that disconnect uses to remove the user; stays null when the join
     * response has neither a user model nor metas.
     */
    public Integer currentUserLabel;
    public ChatMode chatMode = ChatMode.ALL;
    public Message pinnedMessage;
    public int sendMessageInterval;
    public int userCount;
    public List<Sticker> stickers = new ArrayList<>();
    public SimpleArrayMap<String, String> stickerMap = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, Integer> totalAggregatedData = new SimpleArrayMap<>();
    /** Creation time of the newest message seen; polling asks for later ones. */
    public long latestMessageDate;

    /**
     * Builds two Retrofit clients on the same host and OkHttp client that differ only in how null
     * fields are serialised. The session starts IDLE with no chat chosen, and chatroomName must be
     * set before startConnection.
     */
    public ChatroomSession(Context context, ChatroomManager.ChatroomConfig config) {
        callbackContext = context;
        endpoint = createRetrofit(config.getRestHost(), false).create(MessagingEndpoint.class);
        metadataEndpoint = createRetrofit(config.getRestHost(), true).create(MessagingEndpoint.class);
    }

    private static Retrofit createRetrofit(String host, boolean serializeNulls) {
        MoshiConverterFactory converter = MoshiConverterFactory.create();
        return new Retrofit.Builder()
                .baseUrl(Utils.createBaseUrl(host))
                .addConverterFactory(serializeNulls ? converter.withNullSerialization() : converter)
                .client(jaldeRioHttpUtils.getOkHttpClient())
                .build();
    }

    /**
     * Returns false for null or for a listener already present by equals, and true once it has
     * been added.
     */
    public boolean addEventListener(EventListener listener) {
        if (listener == null || eventListeners.contains(listener)) {
            return false;
        }
        return eventListeners.add(listener);
    }

    /**
     * False before join or when the user has no role; true only for the four roles Role.isManager
     * accepts.
     */
    public boolean hasManagerRole() {
        return currentUser != null && currentUser.getRole() != null && currentUser.getRole().isManager();
    }

    /**
     * The identity's token goes with the join request; a guest joins without one.
     */
    public void applyIdentity(Map<String, String> options, Identity identity) {
        // Removing the key rather than storing null keeps a token left by an earlier identity from
        // lingering in the map.
        if (identity == null || identity.isGuest()) {
            options.remove("userToken");
        } else {
            options.put("userToken", identity.getToken());
        }
    }

    /**
     * Reads the chat profile of the channel, then joins the chat. Ends with
     * {@link #onConnected()} or {@link #onConnectFailed(Exception)}.
     */
    public void startConnection() {
        // Read fresh on every connect, so a changed credential takes effect on the next
        // startConnection.
        authToken = Credential.getKey();
        // First of two steps: the profile supplies chatId, which the join request needs.
        endpoint.getChatProfileByChannel(authToken, chatroomName, Credential.getAccountId())
                .enqueue(new SessionCallback<MessagingEndpoint.ChatProfileResponse>() {
                    @Override
                    void onBody(MessagingEndpoint.ChatProfileResponse profile) {
                        // The profile must be applied before join, since join builds its request
                        // from chatId.
                        applyProfile(profile);
                        join();
                    }
                });
    }

    private void applyProfile(MessagingEndpoint.ChatProfileResponse profile) {
        chatId = profile.id;
        chatMode = ChatMode.fromString(profile.chatWriteMode);
        sendMessageInterval = profile.inputInterval;
        // e.g. 12 guests and 3 members give 15; polling does not update this count.
        userCount = profile.guestCount + profile.memberCount;
        stickers = profile.getStickerSuite();
        stickerMap = profile.getStickerMap();
        // stickerMap was set on the line before, so the pinned message is built with this chat's
        // stickers.
        pinnedMessage = profile.pinnedMsg != null ? toMessage(profile.pinnedMsg) : null;
    }

    private void join() {
        // The token comes from connectionOptions; without one, it and the third argument are null
        // and the default converter leaves them out of the JSON.
        endpoint.addUsersToChat(authToken,
                new MessagingEndpoint.AddUsersRequest(chatId, connectionOptions.get("userToken"), null))
                .enqueue(new SessionCallback<MessagingEndpoint.AddUsersResponse>() {
                    @Override
                    void onBody(MessagingEndpoint.AddUsersResponse response) {
                        // Both parts of the response are optional: the model fills currentUser and
                        // its label, and the first meta supplies the token.
                        if (response.userModel != null) {
                            currentUser = new User.UserBuilder(response.userModel).build();
                            currentUserLabel = currentUser.getLabel();
                        }
                        if (response.userMetas != null && response.userMetas.length > 0) {
                            // Only the first meta is read; with none, accountId stays null and
                            // later requests send null as userToken.
                            accountId = response.userMetas[0].userToken;
                            // The model's label wins, and the meta's label is a fallback only when
                            // the model gave none or the not-exist marker.
                            if (currentUserLabel == null || currentUserLabel == User.USER_LABEL_NOT_EXIST) {
                                currentUserLabel = response.userMetas[0].label;
                            }
                        }
                        // Reached even when the response carried neither part, leaving currentUser
                        // and accountId unset.
                        onConnected();
                    }
                });
    }

    private void onConnected() {
        // After disconnect the session stays IDLE: no result, no listener call and no polling.
        if (closed) {
            return;
        }
        state = ChatroomState.CONNECTED;
        // Polling starts from now, so messages created before connecting never arrive as new;
        // those must be read with getMessages.
        latestMessageDate = System.currentTimeMillis();
        if (connectSource != null) {
            connectSource.trySetResult(null);
        }
        for (EventListener listener : eventListeners) {
            listener.onConnected();
        }
        // Started after the listeners heard onConnected, so no onMessageAdded comes before it; the
        // first poll runs POLL_INTERVAL_MS later.
        timer.start();
    }

    private void onConnectFailed(Exception e) {
        // closed is not set here, so startConnection may be called again after a failure.
        state = ChatroomState.IDLE;
        if (connectSource != null) {
            connectSource.trySetException(e);
        }
        for (EventListener listener : eventListeners) {
            listener.onConnectFailed(e);
        }
    }

    /**
     * Leaves the chat. The listeners hear onDisconnected once, whatever the state was.
     */
    public Task<Void> disconnect() {
        // Set first so that connect responses still in flight are dropped by SessionCallback and
        // onConnected.
        closed = true;
        // Clears running, so a poll response that arrives later returns without notifying or
        // rescheduling.
        timer.stop();
        // The leave request goes only when joined with a known label; its outcome is ignored and
        // the returned task succeeds at once either way.
        if (state == ChatroomState.CONNECTED && currentUserLabel != null) {
            endpoint.removeUsersFromChat(authToken, accountId, chatId,
                    Collections.singletonList(currentUserLabel)).enqueue(new IgnoredCallback());
        }
        // Fails a connect that is still pending; if it already completed, trySetException does
        // nothing.
        if (connectSource != null) {
            connectSource.trySetException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("Disconnected.")));
        }
        state = ChatroomState.IDLE;
        for (EventListener listener : eventListeners) {
            listener.onDisconnected();
        }
        return Tasks.forResult(null);
    }

    public Task<Message[]> getMessages(MessageRequest request, String msgType) {
        // Both checks fail fast with an already failed task and send no request.
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED.")));
        }
        int perPage = request.getPerPage();
        int page = request.getPage();
        // page is 1-based and perPage must be 1 to 100; e.g. page 3 with perPage 20 requests
        // offset (3 - 1) * 20 = 40.
        if (page <= 0 || perPage <= 0 || perPage > 100) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Check page format is valid or not.")));
        }
        final TaskCompletionSource<Message[]> source = new TaskCompletionSource<>();
        // The date bounds, order and msgType pass through to the server without checks.
        Call<MessagingEndpoint.MessagesResponse> call = endpoint.getMessagesByChat(authToken, accountId, chatId,
                (page - 1) * perPage, perPage, request.getOldestDate(), request.getLatestDate(), request.getOrder(), msgType);
        // One source serves as result and error, so the task completes with the converted array or
        // with the first failure.
        call.enqueue(new ChatroomCallback<MessagingEndpoint.MessagesResponse, Message[]>(this, callbackContext, call, source, source) {
                    @Override
                    Message[] convert(MessagingEndpoint.MessagesResponse body) {
                        // A missing body or message list gives an empty array, not an error.
                        return toMessages(body);
                    }
                });
        return source.getTask();
    }

    /**
     * Sends a message of the type ("text", "raw" or "aggregate"). A text message is fetched back
     * at once, so the sender sees it without waiting for the next poll.
     */
    public Task<Void> send(final String msgType, Object payload) {
        if (state != ChatroomState.CONNECTED) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED.")));
        }
        // && binds tighter than ||: a String must be non-empty, any other object only non-null, so
        // an empty map is sent as it is.
        if (payload == null || payload instanceof String && TextUtils.isEmpty((String) payload)) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Message is empty.")));
        }
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // Type and payload reach the server unchecked; Moshi serialises the payload as part of the
        // request body.
        Call<ResponseBody> call = endpoint.addUserMessageToChat(authToken,
                new MessagingEndpoint.AddMessageRequest(chatId, accountId, msgType, payload));
        call.enqueue(new ChatroomCallback<ResponseBody, Void>(this, callbackContext, call, source, source) {
                    @Override
                    Void convert(ResponseBody body) {
                        // Polling fetches only type "text", so only a text send triggers an
                        // immediate poll, and only while the timer runs.
                        if ("text".equals(msgType)) {
                            timer.pollNow();
                        }
                        return null;
                    }
                });
        return source.getTask();
    }

    /**
     * Unlike send and getMessages there is no state check, so before join chatId and accountId may
     * still be null in the request.
     */
    public Task<Void> updateUser(MessagingEndpoint.TargetUser targetUser) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        Call<ResponseBody> call = endpoint.updateUser(authToken, new MessagingEndpoint.UpdateUsersRequest(chatId,
                accountId, Collections.singletonList(targetUser)));
        call.enqueue(new ChatroomCallback<ResponseBody, Void>(this, callbackContext, call, source, source) {
                    @Override
                    Void convert(ResponseBody body) {
                        return null;
                    }
                });
        return source.getTask();
    }

    /**
     * Same request as updateUser; the new role is whatever targetUser carries.
     */
    public Task<Void> updateUserRole(MessagingEndpoint.TargetUser targetUser) {
        return updateUser(targetUser);
    }

    /**
     * Uses the stickerMap current at call time, so a message built before applyProfile gets the
     * initial empty map.
     */
    public Message toMessage(MessagingEndpoint.MessageModel model) {
        Message.Builder builder = new Message.Builder(model);
        builder.stickerMap = stickerMap;
        return builder.build();
    }

    public Message[] toMessages(MessagingEndpoint.MessagesResponse response) {
        if (response == null || response.messages == null) {
            return new Message[0];
        }
        Message[] messages = new Message[response.messages.length];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = toMessage(response.messages[i]);
        }
        return messages;
    }

    /**
     * Fetches the messages created since the newest one seen, while connected.
     */
    public final class PollTimer implements Runnable {
        /**
         * True between start and stop; checked both before a poll and when its answer comes, so a
         * stopped timer neither notifies nor reschedules.
         */
        private boolean running;
        /**
         * Keeps at most one poll request outstanding; a pollNow during a request returns from run
         * at once, and the poll scheduled after the current answer picks up the rest.
         */
        private boolean inFlight;

        public void start() {
            // stop first removes any pending post, so calling start twice never leaves two polls
            // queued.
            stop();
            running = true;
            handler.postDelayed(this, POLL_INTERVAL_MS);
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        /**
         * Replaces the pending delayed poll with one that runs at once; does nothing while
         * stopped.
         */
        public void pollNow() {
            if (running) {
                handler.removeCallbacks(this);
                handler.post(this);
            }
        }

        @Override
        public void run() {
            if (!running || state != ChatroomState.CONNECTED || inFlight) {
                return;
            }
            inFlight = true;
            // Asks for up to 100 text messages in ascending order from offset 0, created after the
            // cursor; e.g. with the cursor at 1000 the lower bound is 1001, which skips the newest
            // one already seen.
            endpoint.getMessagesByChat(authToken, accountId, chatId, 0, 100, latestMessageDate + 1, null,
                    MessageRequest.ASCENDING_ORDER, "text")
                    .enqueue(new Callback<MessagingEndpoint.MessagesResponse>() {
                        @Override
                        public void onResponse(Call<MessagingEndpoint.MessagesResponse> call,
                                               Response<MessagingEndpoint.MessagesResponse> response) {
                            inFlight = false;
                            if (!running) {
                                return;
                            }
                            // A non-2xx answer is dropped without notice and polling goes on; only
                            // transport failures reach onError.
                            if (response.isSuccessful()) {
                                for (Message message : toMessages(response.body())) {
                                    // max keeps the cursor from moving back if messages come out
                                    // of order; with more than 100 new messages the rest arrive on
                                    // the next poll from the moved cursor.
                                    latestMessageDate = Math.max(latestMessageDate, message.getCreatedDate());
                                    for (EventListener listener : eventListeners) {
                                        listener.onMessageAdded(message);
                                    }
                                }
                            }
                            schedule();
                        }

                        @Override
                        public void onFailure(Call<MessagingEndpoint.MessagesResponse> call, Throwable t) {
                            inFlight = false;
                            if (!running) {
                                return;
                            }
                            for (EventListener listener : eventListeners) {
                                listener.onError(new MessagingException(t));
                            }
                            schedule();
                        }
                    });
        }

        private void schedule() {
            if (running) {
                // Removing first leaves a single queued poll even if pollNow posted one in the
                // meantime.
                handler.removeCallbacks(this);
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    }

    /**
     * A step of connecting: a failed request fails the connection.
     */
    abstract class SessionCallback<T> implements Callback<T> {
        /**
         * Gets the non-null body of a 2xx response; this is the only path by which a connect step
         * goes on.
         */
        abstract void onBody(T body);

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            // After disconnect the answer is dropped; disconnect has already failed connectSource.
            if (closed) {
                return;
            }
            // A 2xx with no body counts as a failure here, unlike in ChatroomCallback.
            if (response.isSuccessful() && response.body() != null) {
                onBody(response.body());
            } else {
                onConnectFailed(new MessagingException.RequestRejectedException(
                        new IllegalStateException("HTTP " + response.code())));
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            if (!closed) {
                onConnectFailed(new MessagingException(t));
            }
        }
    }

    /**
     * Used for the leave request in disconnect, whose outcome nothing waits for.
     */
    static final class IgnoredCallback implements Callback<ResponseBody> {
        @Override
        public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        }

        @Override
        public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
        }
    }
}
