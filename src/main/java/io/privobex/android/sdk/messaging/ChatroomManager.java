package io.privobex.android.sdk.messaging;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.squareup.moshi.JsonReader;

import callbacks.FakeMessageDispatcher;
import callbacks.NicknameUpdateListener;

import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.interfaces.EventListener;
import io.privobex.android.sdk.messaging.message.MessageRequest;
import io.privobex.android.sdk.messaging.user.UserType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;

public class ChatroomManager {

    /**
     * Session that holds the state, endpoints, tokens and listeners that every call below reads
     * and changes.
     */
    public ChatroomSession chatroomCore;

    /**
     * Delivered to listeners 100 ms later on the session handler, not before this method returns.
     */
    public void addFakeMessage(Message message) {
        chatroomCore.handler.postDelayed(
                new FakeMessageDispatcher(chatroomCore.eventListeners, message), 100L);
    }

    public static class ChatroomConfig {
        public final String restHost;
        public final String socketHost;
        public final String cmsHost;

        /**
         * restHost and cmsHost have defaults. socketHost stays null unless it is set.
         */
        public static class Builder {
            public String restHost = "mgr.chat-service.example";
            public String socketHost;
            public String cmsHost = "app.chat-service.example";

            public ChatroomConfig build() {
                return new ChatroomConfig(this);
            }

            /**
             * Set the Messaging REST host. Empty values are ignored.
             *
             * @param restHost The host URL.
             * @return Instance of {@link Builder}.
             */
            public Builder setRestHost(String restHost) {
                if (!TextUtils.isEmpty(restHost)) {
                    this.restHost = restHost;
                }
                return this;
            }

            /**
             * Set the Messaging socket host.
             *
             * @param socketHost The host URL.
             * @return Instance of {@link Builder}.
             */
            public Builder setSocketHost(String socketHost) {
                // Unlike the other setters, this stores null or empty values as given.
                this.socketHost = socketHost;
                return this;
            }

            /**
             * Set the CMS host. Empty values are ignored.
             *
             * @param cmsHost The host URL.
             * @return Instance of {@link Builder}.
             */
            public Builder setCmsHost(String cmsHost) {
                if (!TextUtils.isEmpty(cmsHost)) {
                    this.cmsHost = cmsHost;
                }
                return this;
            }
        }

        public String getRestHost() {
            return restHost;
        }

        public String getSocketHost() {
            return socketHost;
        }

        public String getCmsHost() {
            return cmsHost;
        }

        public ChatroomConfig(Builder builder) {
            restHost = builder.restHost;
            socketHost = builder.socketHost;
            cmsHost = builder.cmsHost;
        }
    }

    /**
     * Constructs a new instance of {@link ChatroomManager}.
     *
     * @param config The chatroom configuration.
     */
    public ChatroomManager(ChatroomConfig config) {
        // Reads the credential context directly. initialize() validates the credential before
        // reaching this constructor.
        this.chatroomCore = new ChatroomSession(Credential.getContext(), config);
    }

    /**
     * Initialize the instance of {@link ChatroomManager} after validating the credential.
     *
     * @return A Task which contains ChatroomManager instance.
     */
    public static Task<ChatroomManager> initialize() {
        return initialize(new ChatroomConfig.Builder().build());
    }

    /**
     * Initialize the instance of {@link ChatroomManager} after validating the credential.
     *
     * @param config The default configuration of chatroom.
     * @return A Task which contains ChatroomManager instance.
     * @see ChatroomConfig.Builder
     */
    public static Task<ChatroomManager> initialize(@NonNull ChatroomConfig config) {
        // A manager is built only when validation succeeds. A validation failure is rethrown and
        // fails the returned task.
        return Credential.validate().continueWith(new ManagerInitializer(config));
    }

    /**
     * Add defined event listeners from vararg to the event delegate collection.
     */
    public void addAllEventListener(EventListener ... eventListener) {
        // An explicit null array is ignored. Null elements are still passed on to the session.
        if (eventListener != null) {
            for (EventListener listener : eventListener) {
                chatroomCore.addEventListener(listener);
            }
        }
    }

    /**
     * Add the defined an event listener to the event delegate collection.
     *
     * @return The defined event listener was added or not.
     */
    public boolean addEventListener(EventListener eventListener) {
        return chatroomCore.addEventListener(eventListener);
    }

    /**
     * Block the given user list in the chatroom. Role must be Global Manager, Local Manager,
     * Master, or Moderator to execute.
     *
     * @see #getUsers
     */
    public Task<Void> blockUsers(List<User> users) {
        // Labels are collected before any check, so a null list or null user throws instead of
        // failing the task.
        ArrayList<Integer> labels = new ArrayList<>();
        for (User user : users) {
            labels.add(user.getLabel());
        }
        Exception exception;
        // Checks run in order: state, then an empty list, then role. Each failure is returned as a
        // failed Task, never thrown.
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else if (labels.size() == 0) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Users are empty"));
        } else {
            if (chatroomCore.hasManagerRole()) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<ResponseBody> call = chatroomCore.endpoint.blockUsersInChat(chatroomCore.authToken,
                        new MessagingEndpoint.UserLabelsRequest(chatroomCore.chatId, chatroomCore.accountId, labels));
                call.enqueue(new BlockUsersCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        }
        return Tasks.forException(exception);
    }

    /**
     * Connect to the channel with the given name and user Identity. The chatroom state must be
     * {@link ChatroomState#IDLE}.
     *
     * @param channel  The channel name.
     * @param identity The user identity.
     * @return A Task instance.
     */
    public Task<Void> connect(@NonNull String channel, @NonNull Identity identity) {
        MessagingException.RequestRejectedException exception;
        // The state is checked first, but an argument error below replaces that exception.
        if (chatroomCore.state != ChatroomState.IDLE) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be IDLE."));
        } else {
            exception = null;
        }
        if (TextUtils.isEmpty(channel) || identity == null) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Check chatroom name or Identity."));
        }
        Task<Void> task;
        if (exception != null) {
            task = Tasks.forException(exception);
        } else {
            // A new completion source is created before startConnection so that connection
            // callbacks complete this call's task.
            chatroomCore.connectSource = new TaskCompletionSource<>();
            // Set before connecting so a second connect call is rejected while this one is in
            // progress.
            chatroomCore.state = ChatroomState.CONNECTING;
            chatroomCore.identity = identity;
            chatroomCore.chatroomName = channel;
            chatroomCore.applyIdentity(chatroomCore.connectionOptions, identity);
            chatroomCore.userFetcher = new UserListFetcher(chatroomCore);
            // The timer is stopped and closed is cleared before starting, so an earlier disconnect
            // does not act on the new connection.
            chatroomCore.timer.stop();
            chatroomCore.closed = false;
            chatroomCore.startConnection();
            task = chatroomCore.connectSource.getTask();
        }
        return task;
    }

    /**
     * Disconnect from the channel.
     *
     * @return A Task instance.
     */
    public Task<Void> disconnect() {
        return chatroomCore.disconnect();
    }

    /**
     * Retrieves the aggregated data of the selected chatroom.
     *
     * @param request The message request. Page must be over than 0 (first page). PerPage should be
     *                from 1 to 100.
     * @return A Task which contains the aggregated data array.
     */
    public Task<AggregatedData[]> getAggregatedData(MessageRequest request) {
        MessagingException.RequestRejectedException exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else {
            // A null request throws here, but only while connected.
            int perPage = request.getPerPage();
            int page = request.getPage();
            // Page is 1-based and perPage must be 1 to 100. The offset is (page - 1) * perPage, so
            // page 3 with 20 per page sends offset 40.
            if (page > 0 && perPage > 0 && perPage <= 100) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<MessagingEndpoint.AggregatedDataResponse> call = chatroomCore.endpoint.getAggregatedDataByChat(
                        chatroomCore.authToken, chatroomCore.accountId, chatroomCore.chatId,
                        (page - 1) * perPage, perPage, request.getOldestDate(), request.getLatestDate(),
                        request.getOrder());
                call.enqueue(new AggregatedDataCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Check page format is valid or not."));
        }
        return Tasks.forException(exception);
    }

    /**
     * Gets chat mode.
     *
     * @return the current chat mode.
     */
    public ChatMode getChatMode() {
        return chatroomCore.chatMode;
    }

    /**
     * Retrieve the chatroom information including the chatroom name, the number of users who joined
     * the chatroom, and the name of mode.
     *
     * @return A Task containing the information of chatroom.
     * @see ChatroomInfo
     * @see #getChatroomState()
     */
    public Task<ChatroomInfo> getChatroomInfo() {
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else {
            // Uses the credential's account id rather than the session's accountId, and fails if
            // it is empty.
            String accountId = Credential.getAccountId();
            if (!TextUtils.isEmpty(accountId)) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<MessagingEndpoint.ChatProfileResponse> call = chatroomCore.endpoint.getChatProfileByChannel(
                        chatroomCore.authToken, chatroomCore.chatroomName, accountId);
                call.enqueue(new ChatroomInfoCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.InternalException("check your sdk account_id");
        }
        return Tasks.forException(exception);
    }

    /**
     * Gets the state of current chatroom. Use this method to check whether the chatroom is
     * connected or not.
     *
     * @return chatroom state.
     */
    public ChatroomState getChatroomState() {
        return chatroomCore.state;
    }

    /**
     * Gets the current user information.
     *
     * @return Instance of {@link User}.
     */
    public User getCurrentUser() {
        return chatroomCore.currentUser;
    }

    /**
     * Retrieves the messages.
     *
     * @param request the message request parameters.
     */
    public Task<Message[]> getMessages(MessageRequest request) {
        // "text" selects ordinary messages. getRawData uses "raw" through the same session call.
        return chatroomCore.getMessages(request, "text");
    }

    /**
     * Get metadata of the chat by the given keys. Gets all metadata if no key is assigned or key is
     * null.
     *
     * @param keys a list of chat metadata keys.
     * @return A Task contains a SimpleArrayMap. The key of SimpleArrayMap is the Chat metadata key
     * and the value of SimpleArrayMap is the {@link ChatMetadata} instance.
     */
    public Task<SimpleArrayMap<String, ChatMetadata>> getMetadata(@Nullable String... keys) {
        Task task;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            task = Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED.")));
        } else {
            TaskCompletionSource source = new TaskCompletionSource<>();
            Call<MessagingEndpoint.MetadataResponse> call = chatroomCore.endpoint.getMetadata(
                    chatroomCore.authToken, chatroomCore.accountId, chatroomCore.chatId,
                    keys != null ? Arrays.asList(keys) : null);
            call.enqueue(new MetadataCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
            task = source.getTask();
        }
        return task;
    }

    /**
     * Gets the pinned message.
     *
     * @return Instance of {@link Message}.
     */
    public Message getPinnedMessage() {
        return chatroomCore.pinnedMessage;
    }

    /**
     * Retrieves the messages sent through {@link #sendRawData(RawData)}. Pass in page number and
     * page size for the raw messages that you want to query.
     *
     * @param request The message request.
     * @return A Task which contains the array of messages.
     */
    public Task<Message[]> getRawData(MessageRequest request) {
        return chatroomCore.getMessages(request, "raw");
    }

    /**
     * Gets the interval of sending message.
     *
     * @return The send message interval.
     */
    public int getSendMessageInterval() {
        return chatroomCore.sendMessageInterval;
    }

    /**
     * Gets the available stickers for the room.
     *
     * @return List of {@link Sticker}.
     */
    public List<Sticker> getSticker() {
        return chatroomCore.stickers;
    }

    /**
     * Gets the total aggregated data related to this chatroom session.
     *
     * @return the total aggregated datas.
     */
    @SuppressWarnings("unused")
    @NonNull
    public SimpleArrayMap<String, Integer> getTotalAggregatedData() {
        return chatroomCore.totalAggregatedData;
    }

    /**
     * Gets the amount of user.
     *
     * @return user count.
     */
    public int getUserCount() {
        return chatroomCore.userCount;
    }

    /**
     * Retrieves the users of this chatroom by the given user type.
     *
     * @return A Task which contains the array of {@link User}.
     * @see User
     * @see #getCurrentUser()
     */
    public Task<User[]> getUsers(UserType userType) {
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED.")));
        } else {
            // The fetcher is created in connect, so it is bound to the session of the current
            // connection.
            return chatroomCore.userFetcher.fetchUsers(userType);
        }
    }

    /**
     * Pin a message to the top of the chatroom. Role must be Global Manager, Local Manager,
     * Master, or Moderator to execute.
     *
     * @param message The message to be pinned.
     */
    public Task<Void> pinMessage(Message message) {
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else if (message != null && !TextUtils.isEmpty(message.getId())) {
            if (chatroomCore.hasManagerRole()) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<ResponseBody> call = chatroomCore.endpoint.pinMessage(chatroomCore.authToken,
                        new MessagingEndpoint.PinMessageRequest(chatroomCore.chatId, chatroomCore.accountId, message.getId()));
                call.enqueue(new PinMessageCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        } else {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("Invalid Message"));
        }
        return Tasks.forException(exception);
    }

    /**
     * Remove all event listeners which are added by {@link #addEventListener(EventListener)} from
     * the event delegate collection.
     */
    public void removeAllEventListener() {
        // Also drops listeners added through addAllEventListener, because all listeners share one
        // collection.
        if (!chatroomCore.eventListeners.isEmpty()) {
            chatroomCore.eventListeners.clear();
        }
    }

    /**
     * Remove the defined event listener from event delegate collection.
     *
     * @return The event listener was removed from collection or not.
     */
    public boolean removeEventListener(EventListener eventListener) {
        // Returns false for a null listener or an empty collection without calling remove.
        return eventListener != null && !chatroomCore.eventListeners.isEmpty()
                && chatroomCore.eventListeners.remove(eventListener);
    }

    /**
     * Remove the message. Role must be Global Manager, Local Manager, Master, or Moderator to
     * execute.
     *
     * @param message The message contains the message id.
     */
    public Task<Void> removeMessage(Message message) {
        // A null message throws before the state check. An empty id passes the check below, unlike
        // in pinMessage.
        String id = message.getId();
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else if (id == null) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Check message ID."));
        } else {
            if (chatroomCore.hasManagerRole()) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<ResponseBody> call = chatroomCore.endpoint.removeMessageFromChat(chatroomCore.authToken,
                        chatroomCore.accountId, chatroomCore.chatId, id);
                call.enqueue(new RemoveMessageCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        }
        return Tasks.forException(exception);
    }

    /**
     * Only allowed while CONNECTED. The identity is applied to the connection options without
     * reconnecting. Otherwise the identity is left unchanged and false is returned.
     */
    public boolean resetIdentity(Identity identity) {
        boolean reset;
        if (chatroomCore.state.equals(ChatroomState.CONNECTED)) {
            chatroomCore.identity = identity;
            chatroomCore.applyIdentity(chatroomCore.connectionOptions, identity);
            reset = true;
        } else {
            reset = false;
        }
        return reset;
    }

    /**
     * Revive a given list of users. Role must be Global Manager, Local Manager, Master, or
     * Moderator to execute.
     *
     * @param users The user list.
     * @see #getUsers
     */
    public Task<Void> reviveUsers(List<User> users) {
        ArrayList<Integer> labels = new ArrayList<>();
        for (User user : users) {
            labels.add(user.getLabel());
        }
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else if (labels.size() == 0) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Users are empty"));
        } else {
            if (chatroomCore.hasManagerRole()) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<ResponseBody> call = chatroomCore.endpoint.reviveUsersInChat(chatroomCore.authToken,
                        new MessagingEndpoint.UserLabelsRequest(chatroomCore.chatId, chatroomCore.accountId, labels));
                call.enqueue(new ReviveUsersCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        }
        return Tasks.forException(exception);
    }

    /**
     * Send aggregated message.
     *
     * @param message the message with maximum length is 100.
     */
    public Task<Void> sendAggregatedData(String message) {
        // Length is counted in UTF-16 code units, so 1 to 100 of String.length().
        if (TextUtils.isEmpty(message) || message.length() > 100) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalArgumentException(
                            "Aggregate data must be between 1~100 characters.")));
        } else {
            return chatroomCore.send("aggregate", message);
        }
    }

    /**
     * Performs no checks of its own; any validation happens in the session's send.
     */
    public Task<Void> sendMessage(String message) {
        return chatroomCore.send("text", message);
    }

    /**
     * Sends the structured json data to server.
     *
     * @param rawData The raw data. Check {@link RawData#getJsonText()} is not empty or null.
     */
    public Task<Void> sendRawData(@NonNull RawData rawData) {
        if (rawData == null) {
            return Tasks.forException(new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("Check your raw data.")));
        }

        try {
            // The JSON text is parsed into plain values before sending. Malformed JSON becomes a
            // failed task, not an exception.
            return chatroomCore.send("raw", JsonReader.of(
                    new Buffer().writeUtf8(rawData.getJsonText())).readJsonValue());
        } catch (IOException e) {
            return Tasks.forException(new MessagingException.RequestRejectedException(e));
        }
    }

    /**
     * Set metadata to chat. This method now only supports member with MASTER, MODERATOR,
     * GLOBAL_MANAGER, or LOCAL_MANAGER.
     *
     * @param key: metadata key.
     * @param value: String, number, Boolean, list, or json.
     * @param persistent: Whether the value is persistent. A persistent value may take up to 1024,
     *                  others up to 4096 in size.
     * @return A Task with not-available (Void) result.
     */
    public Task<Void> setMetadata(@NonNull String key, @Nullable Object value,
                                  boolean persistent) {
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else if (!chatroomCore.hasManagerRole()) {
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        } else if (!TextUtils.isEmpty(key) && ChatroomSession.METADATA_KEY_PATTERN.matcher(key).matches()) {
            // && binds tighter than ||. A null value skips size checks. Otherwise persistent
            // values may be up to 1024 and others up to 4096, so a 2000-size value passes only
            // when not persistent.
            if (value == null || (!persistent || ValueSizeCalculator.sizeOf(value) <= 1024)
                    && (persistent || ValueSizeCalculator.sizeOf(value) <= 4096)) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                // Uses the separate metadata endpoint, not the endpoint that the other requests
                // use.
                Call<ResponseBody> call = chatroomCore.metadataEndpoint.setMetadata(chatroomCore.authToken,
                        new MessagingEndpoint.SetMetadataRequest(chatroomCore.chatId, chatroomCore.accountId, key, value, persistent));
                call.enqueue(new SetMetadataCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("ChatMetadata value reaches the upper bound of size"));
        } else {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalArgumentException("ChatMetadata key is illegal"));
        }
        return Tasks.forException(exception);
    }

    /**
     * Unpin the latest pinned message. User should be at least GLOBAL_MANAGER, LOCAL_MANAGER,
     * MASTER, or MODERATOR to execute.
     */
    public Task<Void> unpinMessage() {
        Exception exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new MessagingException.RequestRejectedException(
                    new IllegalStateException("State must be CONNECTED."));
        } else {
            if (chatroomCore.hasManagerRole()) {
                TaskCompletionSource source = new TaskCompletionSource<>();
                Call<ResponseBody> call = chatroomCore.endpoint.unpinMessage(chatroomCore.authToken,
                        chatroomCore.chatId, chatroomCore.accountId);
                call.enqueue(new UnpinMessageCallback(chatroomCore, chatroomCore.callbackContext, call, source, source));
                return source.getTask();
            }
            exception = new MessagingException.PermissionException(
                    "User role must be a GLOBAL_MANAGER, LOCAL_MANAGER, MASTER, or MODERATOR.");
        }
        return Tasks.forException(exception);
    }

    /**
     * Updates the user nickname. It only works for those who are GUEST. That is, user must be
     * initialized with {@link Identity#GUEST}.
     *
     * @param nickname The new nickname.
     * @return A Task with not-available (Void) result.
     * @see #connect(String, Identity)
     */
    public Task<Void> updateNickname(String nickname) {
        // These failures are plain IllegalStateException, not MessagingException like the other
        // methods return.
        IllegalStateException exception;
        if (chatroomCore.state != ChatroomState.CONNECTED) {
            exception = new IllegalStateException("State must be CONNECTED.");
        } else {
            Identity identity = chatroomCore.identity;
            // Reference comparison against both GUEST singletons. Only guests that connected with
            // one of those exact objects can rename.
            if (identity == Identity.GUEST || identity == io.privobex.android.sdk.base.identity.Identity.GUEST) {
                return chatroomCore.updateUser(new MessagingEndpoint.TargetUser(
                        chatroomCore.currentUserLabel.intValue(), nickname))
                        .addOnSuccessListener(new NicknameUpdateListener(chatroomCore, nickname));
            }
            exception = new IllegalStateException("Identity must be Identity.GUEST.");
        }
        return Tasks.forException(exception);
    }

    /**
     * Updates user role.
     *
     * @param user the {@link User}.
     * @param role the {@link Role}.
     * @return A Task with not-available (Void) result.
     * @see #getUsers(UserType)
     */
    public Task<Void> updateUserRole(User user, Role role) {
        // No state or role check is made here. A user without a label throws when it is unboxed.
        return chatroomCore.updateUserRole(new MessagingEndpoint.TargetUser(
                user.getLabel().intValue(), role));
    }


    public Task<Void> updateUserRoleByMemberId(String memberId, Role role) {
        // The user is identified by account id plus member id instead of a label.
        return chatroomCore.updateUserRole(new MessagingEndpoint.TargetUser(
                Credential.getAccountId(), memberId, role));
    }

    /**
     * Continuation for initialize that builds the manager only after the credential task succeeds.
     */
    public static final class ManagerInitializer implements Continuation<Void, ChatroomManager> {
        public final ChatroomConfig config;

        public ManagerInitializer(ChatroomConfig config) {
            this.config = config;
        }
        @Override
        public final ChatroomManager then(@NonNull Task<Void> task) throws Exception {
            // A task that neither succeeded nor has an exception, such as a cancelled one, yields
            // a null manager.
            ChatroomManager out = null;
            if (task.isSuccessful()) {
                out = new ChatroomManager(this.config);
            } else if (task.getException() != null) {
                throw task.getException();
            }
            return out;
        }
    }
}
