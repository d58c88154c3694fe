/*
 * Drives one chatroom connection through the chatroom SDK and reports each outcome as a
 * CONNECT_RESULT to a single IConnectCallback. enter checks the room id and the login, stores the
 * context and room, then either initializes the ChatroomManager or calls connect. connect acts on
 * the current SDK state: it reports CONNECTED again, reuses an unexpired token, reports LOGOUT, or
 * fetches a chatroom key on an io thread. eventListener turns SDK events into results and sends
 * message text to the danmaku sink. reconnectPending links enter to onDisconnected, and leave
 * undoes the connection, the pending calls and the key fetch.
 */
package net.lantetix.phone.module.chatroom;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;

import helpers.ChatroomKeyErrorConsumer;
import helpers.ChatroomKeySuccessConsumer;
import helpers.MemberXParametersFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.privobex.android.sdk.authentication.credential.Credential;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.ChatMetadata;
import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomManager;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.interfaces.EventListener;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel;
import net.lantetix.phone.common.etprovider.IEtAppData;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi;
import net.lantetix.phone.widget.interfaces.IDanmakuMessage;

import org.koin.java.KoinJavaComponent;

/**
 * Privobex Chatroom SDK Wrapper
 */
public class ChatroomNonUiWrapper {

    public final String TAG = "ChatroomNonUiWrapper";

    public Context context;
    public String chatroomId;
    public IEtMemberX memberX;
    public CompositeCall compositeCall;
    public Disposable disposable;
    /**
     * Set by enter when the SDK is still DISCONNECTING. onDisconnected then calls connect once and
     * clears it. enter and leave reset it to false.
     */
    public boolean reconnectPending;

    /**********************************************************************************************
     * Chatroom SDK
     *********************************************************************************************/
    public ChatroomManager chatroomManager;
    /**
     * When it is non-null and not expired, connect builds an Identity from its chatroomToken
     * instead of fetching a new key.
     */
    public MemberTokenChecker tokenChecker;

    /**********************************************************************************************
     * ET Member API
     *********************************************************************************************/
    public IMemberXApiModel memberXApiModel = KoinJavaComponent.get(IMemberXApiModel.class, null, new MemberXParametersFactory(this));

    /**
     * Keeps memberX for the login checks in enter and connect, and creates the CompositeCall that
     * leave cancels. The context, room id and manager are set later.
     */
    public ChatroomNonUiWrapper(IEtRetrofitApi api, IEtAppData etApp, IEtMemberX memberX) {
        this.memberX = memberX;
        compositeCall = new CompositeCall();
    }

    /**
     * Reads the state once and branches on it. For example, a CONNECTING state matches neither
     * branch, so nothing happens and no second connect starts while one is running.
     */
    public final void connect(Context context) {
        ChatroomState state = getChatroomState();
        // Already connected: the callback hears CONNECTED again and the SDK is not called.
        if (state == ChatroomState.CONNECTED) {
            notifyResult(ChatroomConstants.CONNECT_RESULT.CONNECTED);
        } else if (state != ChatroomState.CONNECTING) {
            // A valid cached token takes priority over the login check, so no network request is
            // made in this case.
            if (tokenChecker != null && !tokenChecker.isExpired()) {
                Identity identity = new Identity(tokenChecker.chatroomToken);
                chatroomManager.connect(chatroomId, identity);
            } else if (!memberX.isLogin()) {
                notifyResult(ChatroomConstants.CONNECT_RESULT.LOGOUT);
            } else {
                // The key is fetched on an io thread and its consumers run on the main thread. The
                // subscription is kept so leave() can dispose it; a later fetch disposes the
                // earlier one first.
                if (disposable != null) {
                    disposable.dispose();
                }
                disposable = memberXApiModel.getChatroomKey()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChatroomKeySuccessConsumer(this, context), new ChatroomKeyErrorConsumer(this));
            }
        }
    }

    /**
     * A null manager counts as IDLE, which is how enter knows it has to initialize the SDK.
     */
    public final ChatroomState getChatroomState() {
        ChatroomState state = ChatroomState.IDLE;
        if (chatroomManager != null) {
            state = chatroomManager.getChatroomState();
        }
        return state;
    }

    /**
     * With no callback set, the result is dropped.
     */
    public final void notifyResult(ChatroomConstants.CONNECT_RESULT result) {
        if (connectCallback != null) {
            connectCallback.onResult(result);
        }
    }

    public IConnectCallback connectCallback;

    public interface IConnectCallback {
        void onResult(ChatroomConstants.CONNECT_RESULT result);
    }

    public void setConnectCallback(IConnectCallback callback) {
        connectCallback = callback;
    }


    /**********************************************************************************************
     * Danmaku
     *********************************************************************************************/
    public IDanmakuMessage danmakuMessage;

    /**********************************************************************************************
     * Chatroom SDK: Event listener
     *********************************************************************************************/
    public EventListener eventListener = new EventListener() {
        @Override
        public void onError(Exception e) {
            EtLog.e(TAG, "[onError] ", e);
            // SDK errors are logged and reported as ERROR. Failed connects use ABNORMAL_CONNECTION
            // instead.
            notifyResult(ChatroomConstants.CONNECT_RESULT.ERROR);
        }

        @Override
        public void onDisconnected() {
            // The callback receives DISCONNECTED before any reconnect. The reconnect uses the
            // context saved by enter. The flag is cleared afterwards, so each pending request
            // gives at most one reconnect.
            notifyResult(ChatroomConstants.CONNECT_RESULT.DISCONNECTED);
            if (reconnectPending) {
                connect(context);
            }
            reconnectPending = false;
        }

        @Override
        public void onConnectFailed(Exception e) {
            EtLog.e(TAG, "[onConnectFailed] ", e);
            notifyResult(ChatroomConstants.CONNECT_RESULT.ABNORMAL_CONNECTION);
        }

        @Override
        public void onConnected() {
            notifyResult(ChatroomConstants.CONNECT_RESULT.CONNECTED);
        }

        @Override
        public void userCount(int count) {

        }

        @Override
        public void onMessageAdded(Message message) {
            // Only the message text goes on. Messages that arrive before setDanmakuMessage are
            // dropped.
            String text = message.getText();
            if (danmakuMessage != null) {
                danmakuMessage.onMessageAdded(text);
            }
        }

        @Override
        public void onInputIntervalChanged(int i) {
        }

        @Override
        public void onChatWriteModeChanged(ChatMode chatMode) {
        }

        @Override
        public void onPinnedMessageUpdated(@Nullable Message message) {
        }

        @Override
        public void onMessageRemoved(String s) {
        }

        @Override
        public void onUserJoined(User... users) {
        }

        @Override
        public void onUserLeft(Integer... integers) {
        }

        @Override
        public void onUserUpdated(User... users) {
        }

        @Override
        public void onRawDataAdded(Message message) {
        }

        @Override
        public void onMessageFlushed() {
        }

        @Override
        public void onAggregatedDataAdded(SimpleArrayMap<String, Integer> simpleArrayMap) {
        }

        @Override
        public void onMetadataUpdated(SimpleArrayMap<String, ChatMetadata> simpleArrayMap) {
        }
    };


    /**
     * Validation comes first. For example, enter(ctx, "") reports INVALID_PARAMETERS, and a valid
     * id with a logged-out member reports LOGOUT. In both cases nothing is stored.
     */
    public void enter(Context context, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            notifyResult(ChatroomConstants.CONNECT_RESULT.INVALID_PARAMETERS);
        } else if (!memberX.isLogin()) {
            notifyResult(ChatroomConstants.CONNECT_RESULT.LOGOUT);
        } else {
            // Saved only after validation. connect and onDisconnected read the context and
            // chatroomId later.
            this.context = context;
            // Cancels a reconnect requested by an earlier enter, before the new state is checked.
            reconnectPending = false;
            chatroomId = roomId;
            ChatroomState state = getChatroomState();
            // Only IDLE starts a connection. A null manager is initialized first: success goes to
            // ChatroomInitSuccessListener with this wrapper and context, and failure goes to
            // HeaderLazyHelper. With CONNECTED or CONNECTING, only the new room id is stored.
            if (state == ChatroomState.IDLE) {
                if (chatroomManager == null) {
                    // Credential gets the application context, not the caller's.
                    Credential.setContext(context.getApplicationContext());
                    ChatroomManager.initialize()
                            .addOnSuccessListener(new ChatroomInitSuccessListener(this, context))
                            .addOnFailureListener(new HeaderLazyHelper(this));
                } else {
                    connect(context);
                }
            } else if (state == ChatroomState.DISCONNECTING) {
                // No connect can start during a disconnect, so onDisconnected reconnects once the
                // disconnect finishes.
                reconnectPending = true;
            }
        }
    }


    public void leave() {
        // Cleared first, so the disconnect this starts does not trigger a reconnect in
        // onDisconnected.
        reconnectPending = false;
        ChatroomState state = getChatroomState();
        // IDLE and DISCONNECTING states skip the disconnect call.
        if (state == ChatroomState.CONNECTED || state == ChatroomState.CONNECTING) {
            if (chatroomManager != null) {
                chatroomManager.disconnect();
            }
        }
        // Runs in every state: it cancels the calls in compositeCall and the key subscription
        // started by connect.
        compositeCall.cancelAll();

        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void setDanmakuMessage(IDanmakuMessage danmakuMessage) {
        this.danmakuMessage = danmakuMessage;
    }

}
