/*
 * Hosts a chatroom panel that the user can drag or tap between an expanded position and a
 * collapsed strip that shows only its header, and runs the room connection through a small
 * lifecycle state machine. enter(), leave(), setRoomId() and the chatroom SDK callbacks all lead
 * into setChatroomStage(), which picks one of three panels (chat, login, reload), connects or
 * disconnects the output view and reloads the message ticker shown while collapsed. Connecting
 * needs a chatroom token, fetched asynchronously when it is missing or expired, and a
 * ChatroomManager that arrives only through the credential listener. Vertical position is kept as
 * parent Y coordinates captured on the first real layout; the header touch listener moves the view
 * directly, and setExpand() animates the view and the Lottie slide button to either resting end.
 */
package net.lantetix.phone.module.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.collection.SimpleArrayMap;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.ChatMetadata;
import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomManager;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.interfaces.EventListener;
import io.privobex.android.sdk.messaging.message.MessageRequest;
import io.privobex.android.sdk.messaging.ui.ChatroomInputView;
import io.privobex.android.sdk.messaging.ui.ChatroomOutputView;
import io.privobex.android.sdk.messaging.ui.interfaces.CredentialAuthorizeListener;
import io.privobex.android.sdk.messaging.ui.interfaces.SignInListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lantetix.module.common.extensions.ContextExtensionsKtKt;
import net.lantetix.module.utils.EtEnvironment;
import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.MemberXChatRoomKeyBean;
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel;
import net.lantetix.phone.app.model.repository.models.IChatroomMessageModel;
import net.lantetix.phone.app.model.state.MemberApiException;
import net.lantetix.phone.common.etprovider.IEtMemberX;
import net.lantetix.phone.module.EtDialogManager;
import net.lantetix.phone.module.retrofit.CompositeCall;
import net.lantetix.phone.widget.TextSwitchView;
import net.lantetix.phone.widget.interfaces.IDanmakuMessage;

import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public class ChatroomMainView extends FrameLayout {

    public static final int DEFAULT_STATE = 0;

    /**
     * Declared before memberXApiModel, so field-initializer order guarantees it is already set
     * when it is passed as the Koin parameter below.
     */
    public final String TAG = "ChatroomMainView";

    public RelativeLayout chatroomView;
    public ChatroomInputView inputView;
    public ChatroomOutputView outputView;
    public ChatroomLoginView loginView;
    public ChatroomReloadView reloadView;
    public View chatMessageContainer;
    public TextSwitchView chatMessageSwitch;
    public View topDivider, bottomDivider;
    public LottieAnimationView slideButton;
    public ViewGroup headerContainer;
    public ValueAnimator progressAnimator;
    public ExpandAnimationHelper expandHelper;
    /**
     * Warning dialog shown when the room changes; every CONNECT and LEAVE transition dismisses it
     * before doing anything else.
     */
    public AlertDialog changeDialog;
    /**
     * Created in initViews and cancelled as a whole on LEAVE.
     */
    public CompositeCall compositeCall;

    /**
     * Null until the credential listener's onSuccess runs; while it is null getState() reports
     * IDLE, so getHistoryMessages only clears the ticker.
     */
    public ChatroomManager chatroomManager;
    public IEtMemberX memberX = KoinJavaComponent.get(IEtMemberX.class);
    public IMemberXApiModel memberXApiModel = KoinJavaComponent.get(IMemberXApiModel.class,
            null,
            () -> ParametersHolderKt.parametersOf(TAG));
    /**
     * Last stage passed to setChatroomStage; enter() and leave() read it to ignore repeat calls
     * for CONNECT and LEAVE.
     */
    public ChatroomConstants.CHATROOM_LIFECYCLE lifecycle = ChatroomConstants.CHATROOM_LIFECYCLE.UNKNOWN;
    /**
     * Holds the chatroom token; enter() fetches a new key when this is null or reports expiry.
     */
    public MemberTokenChecker tokenChecker;
    public IViewExpandedListener viewExpandedListener;
    public IDanmakuMessage danmakuMessage;
    /**
     * Pending chatroom-key request started by enter(); disposed on LEAVE so a late result no
     * longer reaches its callbacks.
     */
    public Disposable enterDisposable;
    public IChatroomMessageModel messageModel;

    /**
     * Resting Y positions of this view in its parent's coordinates, captured once in onLayout:
     * expandedTop is the laid-out top, and collapsedTop leaves only the header above the bottom
     * edge. For top 0, bottom 1000 and a 100 px header they are 0 and 900.
     */
    public int expandedTop;
    public int collapsedTop;
    /**
     * Slide-button progress at the collapsed end; also the upper clamp given to the Lottie view
     * and the value that marks the collapsed divider state while dragging.
     */
    public float maxProgress = 1f;

    /**
     * Starts expanded; the first layout applies this through setExpand without animation.
     */
    public boolean expanded = true;
    /**
     * True until onLayout sees a positive height; while it is set, setExpand only records the flag
     * because the resting positions are not known yet.
     */
    public boolean initialLayoutPending = true;
    /**
     * Saved by setInputMode and written back by unsetInputMode; if unset runs without a prior set,
     * 0 is written.
     */
    public int originalSoftInputMode = 0;
    /**
     * Set when setRoomId replaces one non-null room with a different value; the next CONNECT shows
     * the room-changing dialog and resets it.
     */
    public boolean roomChanged;

    public String roomId;

    //region constructor
    public ChatroomMainView(Context context) {
        super(context);
        // Field initializers, including the listeners declared further down, have already run
        // before a constructor body, so initViews can hand them to the output view.
        initViews(context);
    }

    public ChatroomMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatroomMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChatroomMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }
    //endregion

    private void setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE newLifecycle) {
        lifecycle = newLifecycle;
        switch (lifecycle) {
            case LOGIN:
                // Panel order is chatroom, login, reload: LOGIN shows only the login panel.
                setPanelVisibility(View.GONE,View.VISIBLE,View.GONE);
                // With no connection this empties the ticker; with one it refills it from page 0.
                getHistoryMessages();
                break;

            case CONNECT:
                setPanelVisibility(View.VISIBLE,View.GONE,View.GONE);
                // Any earlier warning is closed before a new one can be created, so changeDialog
                // holds at most one live dialog.
                EtDialogManager.safeDismissDialog(changeDialog);
                // The flag is reset before the dialog is shown so a later CONNECT does not warn
                // again for the same switch. Confirming disconnects, empties the output and drops
                // roomId, so the next enter() lands in ABNORMAL_CONNECTION until a room is set
                // again.
                if (roomChanged) {
                    roomChanged = false;
                    EtDialogManager.OneButtonDialog builder = new EtDialogManager.OneButtonDialog();
                    builder.setMessage(getResources().getString(R.string.dlg_msg_chatroom_is_changing));
                    builder.setDlgClickListener(new EtDialogManager.IDlgClickListener2() {
                        @Override
                        public void onClickPositive(DialogInterface dialog, int which) {
                            outputView.disconnect();
                            outputView.clearMessages();
                            roomId = null;
                        }
                    });
                    changeDialog = builder.create(getContext());
                    changeDialog.show();
                }

                // Connects only when a room is set and the SDK is neither connected nor
                // connecting, so repeated CONNECT stages do not open a second connection. Both
                // paths into CONNECT go through enter(), and each leaves a non-null tokenChecker
                // holding the token the identity is built from.
                if (roomId != null) {
                    ChatroomState state = getState();
                    if ((state != ChatroomState.CONNECTED) && (state != ChatroomState.CONNECTING) && outputView != null) {
                        Identity identity = new Identity(tokenChecker.chatroomToken);
                        String token = tokenChecker.chatroomToken;
                        outputView.connect(roomId, identity);
                    }
                }
                break;

            case ABNORMAL_CONNECTION:
                // Only the reload panel shows; its callback retries through enter().
                setPanelVisibility(View.GONE,View.GONE,View.VISIBLE);
                getHistoryMessages();
                break;

            case LEAVE:
                setPanelVisibility(View.GONE,View.GONE,View.GONE);

                ChatroomState state = getState();
                // Disconnects only from an active or pending connection; from other states there
                // is nothing to close.
                if ((state == ChatroomState.CONNECTED) || (state == ChatroomState.CONNECTING)) {
                    if (outputView != null) {
                        outputView.disconnect();
                    }
                }
                // Pending network calls and any chatroom-key request in flight are dropped so
                // their results cannot act after leaving.
                compositeCall.cancelAll();
                if (enterDisposable != null) {
                    enterDisposable.dispose();
                }
                EtDialogManager.safeDismissDialog(changeDialog);
                // Refreshes the ticker for the new state; once getState() is no longer CONNECTED
                // it is simply emptied.
                getHistoryMessages();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the ticker shown while collapsed. When connected it requests page 0 and, on
     * success, replaces the model contents with the result; a failed task is only logged and
     * leaves the ticker as it was. Otherwise the model is cleared at once. In both branches the
     * ticker is made visible only while collapsed, because setExpand hides it in the expanded
     * state.
     */
    private void getHistoryMessages() {
        if (getState() == ChatroomState.CONNECTED) {
            MessageRequest request = new MessageRequest.Builder()
                    .page(0)
                    .build();

            chatroomManager.getMessages(request).addOnCompleteListener(new OnCompleteListener<Message[]>() {
                @Override
                public void onComplete(@NonNull Task<Message[]> task) {
                    if (!task.isSuccessful()) {
                        EtLog.e(TAG, task.getException(), "getMessages failed: ");
                        return;
                    }
                    Message[] messages = task.getResult();
                    // Clearing first means the ticker holds just this page rather than a mix with
                    // messages kept earlier.
                    messageModel.clear();
                    messageModel.addPrivobexMessages(messages);
                    chatMessageSwitch.setList(messageModel.getMessages(true));
                    if (!expanded) {
                        setChatMessageVisible(true);
                    }
                }
            });
        } else {
            messageModel.clear();
            chatMessageSwitch.setList(messageModel.getMessages(true));
            if (!expanded) {
                setChatMessageVisible(true);
            }
        }
    }

    /**
     * Starts or resumes the room. Decision order: no room id goes to ABNORMAL_CONNECTION; signed
     * out goes to LOGIN; signed in without a usable token fetches a chatroom key and decides in
     * its callbacks; otherwise it goes straight to CONNECT. It returns early when already in
     * CONNECT, so the reload button and repeated calls do not redo the connect step.
     */
    public void enter() {
        if (lifecycle == ChatroomConstants.CHATROOM_LIFECYCLE.CONNECT) {
            return;
        }

        if (TextUtils.isEmpty(roomId)) {
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
        } else if (memberX.isLogin()) {
            if ((tokenChecker == null) || tokenChecker.isExpired()) {
                if (memberX.isLogin()) {
                    // Runs the request on the io scheduler and delivers on the main thread,
                    // because both callbacks change views.
                    enterDisposable = memberXApiModel.getChatroomKey()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onChatroomKeyReceived,this::handleLoginError);
                }
            } else {
                setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.CONNECT);
            }
        } else {
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.LOGIN);
        }
    }

    /**
     * Ignored when already in LEAVE so teardown is not repeated; setRoomId and onDisconnected move
     * to LEAVE directly, without this check.
     */
    public void leave() {
        if (lifecycle == ChatroomConstants.CHATROOM_LIFECYCLE.LEAVE) {
            return;
        }
        setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.LEAVE);
    }

    /**
     * An auth failure sends the user to the login panel and shows the exception message as a
     * toast; any other error shows the reload panel.
     */
    private void handleLoginError(Throwable throwable) {
        if (throwable instanceof MemberApiException.AuthFailException) {
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.LOGIN);
            ContextExtensionsKtKt.showToast(getContext(), throwable.getMessage());
        } else {
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
        }
    }

    /**
     * Does nothing when the hosting activity is gone or finishing, so the stage stays as it was.
     * The old checker is dropped first, so an empty token leaves none and the next enter() fetches
     * again.
     */
    private void onChatroomKeyReceived(MemberXChatRoomKeyBean bean) {
        Activity activity = ViewExtensionsKt.getActivity(this);
        if ((activity != null) && !activity.isFinishing()) {
            tokenChecker = null;
            if (TextUtils.isEmpty(bean.getToken())) {
                setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
            } else {
                tokenChecker = new MemberTokenChecker(memberX);
                tokenChecker.chatroomToken = bean.getToken();
                setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.CONNECT);
            }
        }
    }

    /**
     * Reports IDLE until credentialListener has supplied a manager, so callers treat that case as
     * not connected.
     */
    private ChatroomState getState() {
        ChatroomState state = ChatroomState.IDLE;
        if (chatroomManager != null) {
            state = chatroomManager.getChatroomState();
        }
        return state;
    }

    /**
     * The ticker is started or stopped on every call, even when the container already has the
     * requested visibility and the fade is skipped. The container becomes visible as a fade-in
     * starts and invisible only once a fade-out ends, so the 300 ms alpha change is seen in both
     * directions.
     */
    public final void setChatMessageVisible(boolean visible) {
        final int visibility;
        final float alpha;
        if (visible) {
            visibility = View.VISIBLE;
            alpha = 1f;
            chatMessageSwitch.start();
        } else {
            visibility = View.INVISIBLE;
            alpha = 0f;
            chatMessageSwitch.stop();
        }
        if (chatMessageContainer.getVisibility() == visibility) {
            return;
        }

        chatMessageContainer.animate()
                .alpha(alpha)
                .setDuration(300L)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (visibility == View.VISIBLE) {
                            chatMessageContainer.setVisibility(visibility);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (visibility == View.INVISIBLE) {
                            chatMessageContainer.setVisibility(visibility);
                        }
                    }
                });
    }

    //region initialization
    public final void initViews(Context context) {
        compositeCall = new CompositeCall();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_main_chatroom,this);
        loginView = findViewById(R.id.login_view);
        reloadView = findViewById(R.id.reload_view);
        // Retrying re-runs the full enter() decision from room id, login state and token.
        reloadView.setReloadCallback(new ChatroomReloadView.IReloadCallback() {
            @Override
            public void onReload() {
                enter();
            }
        });
        chatroomView = findViewById(R.id.chatroom_view);

        outputView = findViewById(R.id.chatroom_output_view);
        outputView.setCredentialAuthorizeListener(credentialListener);
        outputView.setEventListener(eventListener);

        inputView = findViewById(android.R.id.inputArea);

        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);

        headerContainer = findViewById(R.id.header_container);
        // The listener holds this view weakly and moves it, not just the header.
        headerContainer.setOnTouchListener(new HeaderTouchListener(this));
        chatMessageContainer = findViewById(R.id.chat_message_container);
        chatMessageSwitch = findViewById(R.id.chat_message);
        slideButton = findViewById(R.id.slide_button);
        // Clamps the Lottie progress to 0..maxProgress, the same range that animateProgress and
        // the drag code use.
        slideButton.setMinAndMaxProgress(0f,maxProgress);
        expandHelper = new ExpandAnimationHelper(this);

        // A host activity that implements IDanmakuMessage receives the text of each incoming
        // message; setDanmakuMessage can replace it later.
        if (context instanceof IDanmakuMessage) {
            danmakuMessage = (IDanmakuMessage)context;
        }
        // Koin uses this lambda for the parameters of the model's definition; it passes a list of
        // zero to four keywords.
        messageModel = KoinJavaComponent.get(IChatroomMessageModel.class, null, () -> {
            ArrayList<String> keywords = new ArrayList<>();
            TypedArray typedArray = null;
            try {
                // This overload reads the attributes from the context's theme, not from this
                // view's XML attributes, so the keywords come from the theme. Only non-empty
                // values are kept, in the order the typed array reports them.
                typedArray = context.obtainStyledAttributes(R.styleable.ChatroomMainView);
                int size = typedArray.getIndexCount();
                CharSequence cs;
                for (int i = 0; i < size; ++i) {
                    int attr = typedArray.getIndex(i);
                    switch (attr) {
                        case R.styleable.ChatroomMainView_chatroom_keyword1:
                            cs = typedArray.getText(attr);
                            if (!TextUtils.isEmpty(cs)) {
                                keywords.add(cs.toString());
                            }
                            break;
                        case R.styleable.ChatroomMainView_chatroom_keyword2:
                            cs = typedArray.getText(attr);
                            if (!TextUtils.isEmpty(cs)) {
                                keywords.add(cs.toString());
                            }
                            break;
                        case R.styleable.ChatroomMainView_chatroom_keyword3:
                            cs = typedArray.getText(attr);
                            if (!TextUtils.isEmpty(cs)) {
                                keywords.add(cs.toString());
                            }
                            break;
                        case R.styleable.ChatroomMainView_chatroom_keyword4:
                            cs = typedArray.getText(attr);
                            if (!TextUtils.isEmpty(cs)) {
                                keywords.add(cs.toString());
                            }
                            break;
                    }
                }
            } finally {
                // Recycled in finally so the typed array is returned even if reading a value
                // throws.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
            return ParametersHolderKt.parametersOf(keywords);
        });
    }
    //endregion

    public CredentialAuthorizeListener credentialListener = new CredentialAuthorizeListener() {
        // Keeps the manager for getState and history loading and passes it to the input view
        // together with the send and sign-in listeners; until this runs, getState() reports IDLE.
        @Override
        public void onSuccess(final ChatroomManager chatroomManager) {
            ChatroomMainView.this.chatroomManager = chatroomManager;
            if (inputView != null) {
                inputView.setChatroomManager(chatroomManager);
                inputView.setSendMessageListener(sendMessageListener);
                inputView.setSignInListener(signInListener);
            }
        }

        // Authorization failure shows the reload panel, from which the user can retry.
        @Override
        public void onFailure(Exception e) {
            EtLog.e(TAG, "auth fail, ", e);
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
        }
    };

    /**
     * Only the connection, message and error events act; the other callbacks are empty. Connect
     * loads history, disconnect runs the LEAVE teardown, and a failed connect or any error
     * switches to the reload panel.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onConnected() {
            getHistoryMessages();
        }

        @Override
        public void onDisconnected() {
            // This bypasses leave()'s repeat check, so the LEAVE teardown runs even if the stage
            // was already LEAVE.
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.LEAVE);
        }

        @Override
        public void onConnectFailed(Exception exception) {
            EtLog.e(TAG, exception, "onConnectFailed: ");
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
        }

        @Override
        public void onUserJoined(User[] users) {}

        @Override
        public void onUserUpdated(User[] users) {}

        @Override
        public void onUserLeft(Integer[] userIds) {}

        @Override
        public void userCount(int number) {}

        @Override
        public void onMetadataUpdated(SimpleArrayMap<String, ChatMetadata> metadataSimpleArrayMap) {}

        // The text goes to the danmaku receiver whenever one is set; the ticker list is rebuilt
        // only when the model's addMessage returns true.
        @Override
        public void onMessageAdded(Message message) {
            String content = message.getText();
            if (danmakuMessage != null) {
                danmakuMessage.onMessageAdded(content);
            }
            if (messageModel.addMessage(content)) {
                chatMessageSwitch.setList(messageModel.getMessages(true));
            }
        }

        @Override
        public void onMessageFlushed() {}

        @Override
        public void onAggregatedDataAdded(SimpleArrayMap<String, Integer> simpleArrayMap) {}

        @Override
        public void onRawDataAdded(Message message) {}

        @Override
        public void onPinnedMessageUpdated(@Nullable Message message) {}

        @Override
        public void onMessageRemoved(String s) {}

        @Override
        public void onChatWriteModeChanged(ChatMode mode) {}

        @Override
        public void onInputIntervalChanged(int intervalInSeconds) {}

        @Override
        public void onError(Exception exception) {
            EtLog.e(TAG, exception, "onError: ");
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.ABNORMAL_CONNECTION);
        }
    };

    public SignInListener signInListener = new SignInListener() {
        @Override
        public void signIn() {
        }
    };

    /**
     * Clears the input only after a successful send, so the text of a failed send stays in the
     * field for another try.
     */
    public OnCompleteListener<Void> sendMessageListener = new OnCompleteListener<Void>() {
        @Override
        public void onComplete(@NonNull Task<Void> task) {
            if (task.isSuccessful()) {
                inputView.setEditText("");
            }
        }
    };

    // Animates the slide button progress between the given values.
    public final void animateProgress(float fromProgress, float toProgress) {
        // A running progress animation is cancelled first so two animators do not write the slide
        // button at once. Expanding, for example, runs from the current progress, often 1.0, down
        // to 0 over 300 ms.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(fromProgress, toProgress).setDuration(300L);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                slideButton.setProgress((Float)animation.getAnimatedValue());
            }
        });
        progressAnimator.start();
    }

    /**
     * Argument order is chatroom, login, reload; each call site passes exactly one VISIBLE, or
     * none for LEAVE.
     */
    public final void setPanelVisibility(int chatroom, int login, int reload) {
        chatroomView.setVisibility(chatroom);
        loginView.setVisibility(login);
        reloadView.setVisibility(reload);
    }

    /**
     * Replaces the top padding with 0 and the bottom padding with the system window bottom inset,
     * so content sits above the bottom system bars; consuming the insets stops them from reaching
     * children. Insets are dispatched here once setInputMode has turned on fitsSystemWindows.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        setPadding(getPaddingLeft(),
                0,
                getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }

    /**
     * Captures the resting positions only on the first layout with a positive height; later size
     * changes do not update them. setExpand is posted rather than called so its animators start
     * after this layout pass.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (initialLayoutPending && (bottom - top) > 0) {
            initialLayoutPending = false;

            expandedTop = top;
            collapsedTop = bottom - headerContainer.getMeasuredHeight();

            post(new Runnable() {
                @Override
                public void run() {
                    setExpand(expanded, false);
                }
            });
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Records the target state even before the first layout, which applies it later. Once the
     * positions are known, expanding hides the ticker, moves to expandedTop and winds the slide
     * button back to 0; collapsing shows the ticker, moves to collapsedTop and runs the button to
     * maxProgress. Movement is always animated; the animate flag is only passed on to the
     * listener.
     */
    public void setExpand(boolean expand, boolean animate) {
        expanded = expand;
        if (!initialLayoutPending) {
            if (expand) {
                setChatMessageVisible(false);
                expandHelper.expand(expandedTop);
                animateProgress(slideButton.getProgress(), 0f);
            } else {
                setChatMessageVisible(true);
                expandHelper.collapse(collapsedTop);
                animateProgress(slideButton.getProgress(), maxProgress);
            }

            if (viewExpandedListener != null) {
                viewExpandedListener.onViewExpanded(expand, animate);
            }
        }
    }

    public void setViewExpandedListener(IViewExpandedListener listener) {
        viewExpandedListener = listener;
    }

    public void setDanmakuMessage(IDanmakuMessage danmaku) {
        danmakuMessage = danmaku;
    }

    /**
     * Saves the window's current soft-input mode, then switches to ADJUST_RESIZE, or to
     * ADJUST_NOTHING when EtEnvironment.isBetweenJellyBeanToJellyBeanMr2 is set, and turns on
     * fitsSystemWindows so onApplyWindowInsets receives insets. Call unsetInputMode with the same
     * activity to restore the saved mode.
     */
    public void setInputMode(Activity activity) {
        if (activity == null) {
            return;
        }

        originalSoftInputMode = activity.getWindow().getAttributes().softInputMode;

        int flag = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        if (EtEnvironment.isBetweenJellyBeanToJellyBeanMr2) {
            flag = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
        }

        activity.getWindow().setSoftInputMode(flag);
        setFitsSystemWindows(true);
    }

    public void setLoginCallback(ChatroomLoginView.ILoginCallBack callback) {
        if (loginView != null) {
            loginView.setLoginCallback(callback);
        }
    }

    /**
     * Moving from one non-null room to a different value, including null, runs the LEAVE teardown
     * at once and sets roomChanged; setting the first room, or the same id again, only clears the
     * flag. The id is stored either way, and nothing connects until enter(). Example: "a" then "b"
     * leaves "a", and the next enter() that reaches CONNECT shows the warning dialog and connects
     * to "b".
     */
    public void setRoomId(String roomId) {
        if (this.roomId != null && !this.roomId.equals(roomId)) {
            setChatroomStage(ChatroomConstants.CHATROOM_LIFECYCLE.LEAVE);
            roomChanged = true;
        } else {
            roomChanged = false;
        }
        this.roomId = roomId;
    }

    public void unsetInputMode(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.getWindow().setSoftInputMode(originalSoftInputMode);
    }

    /**
     * Called from setExpand once the layout is known, with the requested state and whether the
     * caller asked for animation.
     */
    public interface IViewExpandedListener {
        void onViewExpanded(boolean expanded, boolean animate);
    }

    /**
     * Drags the ChatroomMainView by its header using raw screen Y, so the readings do not shift as
     * the view moves under the finger. Every handled action returns true so the header keeps
     * receiving the rest of the gesture.
     */
    public final class HeaderTouchListener implements OnTouchListener {

        public WeakReference<View> viewRef;
        /**
         * Raw Y of the previous event; each move applies only the change since then.
         */
        public float lastY;
        /**
         * Wall-clock time of ACTION_DOWN, used to tell a tap from a drag.
         */
        public long downTime;
        /**
         * Set once the view passes one header height above the collapsed spot, so the ticker is
         * hidden at most once per gesture.
         */
        public boolean dragged;

        public HeaderTouchListener(View view) {
            viewRef = new WeakReference<View>(view);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View view = viewRef.get();
            // If the view has been collected, the gesture is consumed and nothing happens.
            if (view == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    dragged = false;
                    lastY = event.getRawY();
                    return true;

                case MotionEvent.ACTION_MOVE: {
                    float y = view.getY();
                    // New Y is the current Y plus the finger delta, clamped to the resting range.
                    // For example, at Y 900 with the finger moving up 50 px, moveY is 850, which
                    // stays within 0..900.
                    float moveY = event.getRawY() - lastY + y;
                    if (moveY < expandedTop) {
                        moveY = expandedTop;
                    } else if (moveY > collapsedTop) {
                        moveY = collapsedTop;
                    }

                    view.setY(moveY);

                    // With collapsedTop 900 and a 100 px header, the ticker hides once Y drops
                    // below 800.
                    if (!dragged && (moveY < (collapsedTop - headerContainer.getMeasuredHeight()))) {
                        setChatMessageVisible(false);
                        dragged = true;
                    }

                    // change slideButton progress
                    float height = view.getHeight();
                    if (height > 0) {
                        // Maps Y to slide-button progress as (moveY + header height) / view
                        // height. With a 1000 px view and a 100 px header, Y 900 gives 1.0
                        // (maxProgress, collapsed), Y 400 gives 0.5 and expandedTop 0 gives 0.1.
                        // The dividers follow: only the top one at maxProgress, only the bottom
                        // one at exactly 0, both in between.
                        float progress = (moveY + headerContainer.getMeasuredHeight()) /
                                view.getMeasuredHeight();
                        slideButton.setProgress(progress);

                        if (progress == maxProgress) {
                            topDivider.setVisibility(View.VISIBLE);
                            bottomDivider.setVisibility(View.INVISIBLE);
                        } else if (progress == 0f) {
                            topDivider.setVisibility(View.INVISIBLE);
                            bottomDivider.setVisibility(View.VISIBLE);
                        } else {
                            topDivider.setVisibility(View.VISIBLE);
                            bottomDivider.setVisibility(View.VISIBLE);
                        }
                    }

                    // Stored after the move so the next event applies only its own delta.
                    lastY = event.getRawY();
                    return true;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // a short tap toggles, a longer drag snaps to the nearer position
                    if ((System.currentTimeMillis() - downTime) < ViewConfiguration.getLongPressTimeout()) {
                        setExpand(!expanded, true);
                    } else {
                        float y = view.getY();
                        if (y > (expandedTop + collapsedTop) / 2) {
                            setExpand(false, true);
                        } else {
                            setExpand(true, true);
                        }
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Animates the view's Y to a resting position and sets the dividers when it ends: only the
     * bottom one after expanding, only the top one after collapsing. Starting one direction
     * cancels a running animation of the other.
     */
    public final class ExpandAnimationHelper {

        public WeakReference<View> viewRef;
        public AnimatorSet expandAnimator;
        public AnimatorSet collapseAnimator;

        public AnimatorListenerAdapter
                expandEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topDivider.setVisibility(View.INVISIBLE);
                bottomDivider.setVisibility(View.VISIBLE);
            }
        };
        public AnimatorListenerAdapter
                collapseEndListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                topDivider.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.INVISIBLE);
            }
        };

        public ExpandAnimationHelper(View view) {
            viewRef = new WeakReference<View>(view);
        }

        private void expand(int toTop) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }

            // Cancelling an AnimatorSet also fires its end listener, so the collapsed divider
            // state is applied briefly until this animation's own end listener replaces it.
            if ((collapseAnimator != null) && collapseAnimator.isRunning()) {
                collapseAnimator.cancel();
            }

            // Starts from the current Y, so a dragged or half-finished position continues from
            // where it is; the int animator keeps ValueAnimator's default duration.
            ValueAnimator animatorY = createYAnimator((int)view.getY(), toTop);

            expandAnimator = new AnimatorSet();
            expandAnimator.playTogether(animatorY);
            expandAnimator.addListener(expandEndListener);
            expandAnimator.start();
        }

        private void collapse(int toTop) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }

            // Cancelling the expand set likewise fires its end listener before the collapse
            // animation starts.
            if ((expandAnimator != null) && expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }

            ValueAnimator animatorY = createYAnimator((int)view.getY(), toTop);

            collapseAnimator = new AnimatorSet();
            collapseAnimator.playTogether(animatorY);
            collapseAnimator.addListener(collapseEndListener);
            collapseAnimator.start();
        }

        /**
         * Each frame writes the animated int to the view's Y, and does nothing once the view has
         * been collected.
         */
        public final ValueAnimator createYAnimator(int fromY, int toY) {
            ValueAnimator animatorY = ValueAnimator.ofInt(fromY, toY);
            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    View view = viewRef.get();
                    if (view == null) {
                        return;
                    }
                    int value = (Integer)animation.getAnimatedValue();
                    view.setY(value);
                }
            });

            return animatorY;
        }
    }
}
