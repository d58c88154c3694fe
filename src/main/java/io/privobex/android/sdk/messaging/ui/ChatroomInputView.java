/*
 * Provides the chat text box with send and sticker buttons, bound to a ChatroomManager through
 * eventListener. When the manager reports a connection, the view records the current user and chat
 * mode, and refreshInputState derives the hint, the send-button state and whether the field is
 * enabled. Mode and user updates from the manager rerun that refresh. touchListener intercepts
 * touches from guests to request sign-in or open the nickname dialog before typing. sendMessage
 * checks the manager, text and input state, then sends through the manager, or adds a local-only
 * message for blocked users, and reports the resulting Task to an optional listener. nicknameSet
 * survives view recreation through SavedState.
 */
package io.privobex.android.sdk.messaging.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.collection.SimpleArrayMap;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.privobex.android.sdk.messaging.ChatMetadata;
import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomManager;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.MessagingException;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.interfaces.EventListener;
import io.privobex.android.sdk.messaging.ui.interfaces.SignInListener;
import io.privobex.android.sdk.messaging.ui.sticker.panel.StickerPanel.StickerMessageListener;
import io.privobex.android.sdk.messaging.ui.sticker.panel.preference.StickerPreferences;
import io.privobex.android.sdk.messaging_ui.proguard.LifecycleHandler;

public class ChatroomInputView extends BaseInputView implements StickerMessageListener {

    public static final int NO_VALUE = 0;

    public EditText inputEditText;
    public View sendButton;
    public View stickerButton;
    public ChatroomManager chatroomManager;
    public LifecycleHandler lifecycleHandler;
    public FragmentActivity activity;
    /**
     * Pixel size of the theme's dialogPreferredPadding, used to inset the nickname field in
     * showNicknameDialog.
     */
    public int dialogPadding;
    /**
     * Read by touchListener to decide whether a guest in ALL mode must pick a nickname, and by
     * getInputHint to choose the guest hint; saved and restored through SavedState.
     */
    public boolean nicknameSet;

    /**
     * chatMode and currentUser stay null until eventListener runs onConnected; mode and user
     * updates replace them later.
     */
    public ChatMode chatMode;
    public View.OnTouchListener userTouchListener;
    public OnCompleteListener<Void> sendMessageListener;
    public User currentUser;
    public SignInListener signInListener;

    public ChatroomInputView(Context context) {
        this(context, null);
    }

    public ChatroomInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatroomInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating through a wrapper with the chatroom theme gives the input layout that theme's
        // styling whatever the host theme is; attachToRoot is false because addView attaches it
        // below.
        Context currentContext = new ContextThemeWrapper(getContext(), R.style.ChatroomTheme);
        ViewGroup inputView = (ViewGroup) LayoutInflater.from(currentContext).inflate(R.layout.chatroom_input_layout,
                this, false);
        TypedValue prefValue = new TypedValue();
        // The theme attribute is resolved to a resource id first, then read as a pixel dimension.
        getContext().getTheme().resolveAttribute(R.attr.dialogPreferredPadding, prefValue, true);
        dialogPadding = getResources().getDimensionPixelSize(prefValue.resourceId);
        addView(inputView);

        // Styled attributes are read against the themed context with ChatroomTheme as the default
        // style; the array must stay open until inputMaxLines is read and is recycled at the end.
        TypedArray a = currentContext.obtainStyledAttributes(attrs, R.styleable.Chatroom, 0, R.style.ChatroomTheme);
        StickerPreferences.init(getContext());

        // The host is kept only when it is a FragmentActivity; onConnected shows the sticker
        // button only when this field is non-null.
        Activity activity = UiUtils.getActivity(inputView);
        if (activity instanceof FragmentActivity) this.activity = (FragmentActivity) activity;

        inputEditText = (EditText) UiUtils.findView(inputView, R.id.inputEditText);
        setInputMaxLines(a.getInt(R.styleable.Chatroom_inputMaxLines, 4));
        // The EditText gets the internal touchListener; this view's own setOnTouchListener only
        // stores a listener that touchListener forwards to.
        inputEditText.setOnTouchListener(touchListener);
        inputEditText.setOnEditorActionListener(new InputViewListeners.EditorActionListener(this));
        inputEditText.addTextChangedListener(new InputTextWatcher(this));

        sendButton = UiUtils.findView(inputView, R.id.btnSend);
        sendButton.setOnClickListener(new InputViewListeners.SendClickListener(this));

        stickerButton = UiUtils.findView(inputView, R.id.btnSticker);
        stickerButton.setOnClickListener(new StickerButtonClickListener(this));

        // chatroomManager is still null at this point, so the call returns at once; a real binding
        // needs a later call with a manager.
        setChatroomManager(chatroomManager);

        a.recycle();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States that onSaveInstanceState did not produce go straight to the superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        nicknameSet = savedState.nicknameSet;
        // Rebinding to the held manager reapplies the connected state when that manager is already
        // CONNECTED.
        setChatroomManager(chatroomManager);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.nicknameSet = nicknameSet;
        return savedState;
    }

    @Override
    public void disableUpdate() {
        if (chatroomManager != null) chatroomManager.removeEventListener(eventListener);
    }

    @Override
    public void enableUpdate() {
        if (chatroomManager != null) chatroomManager.addEventListener(eventListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lifecycleHandler != null) lifecycleHandler.release();
    }

    @Override
    public void onStickerMessage(String message) {
        // Stickers take the same path as typed text, so the empty, disabled and blocked checks
        // apply to them too.
        sendMessage(message);
    }

    /**
     * @param inputMaxLines must be larger than 0.
     */
    public ChatroomInputView setInputMaxLines(int inputMaxLines) {
        // Values below 1 throw; exactly 1 selects one input type and anything larger selects
        // another, while maxLines caps how far the field grows.
        if (inputMaxLines < 1) throw new IllegalArgumentException("Must larger than 1.");
        boolean one = (inputMaxLines == 1);
        inputEditText.setInputType(one ? 64 : 131137);
        inputEditText.setMaxLines(inputMaxLines);
        return this;
    }

    public int getInputMaxLines() {
        return TextViewCompat.getMaxLines(inputEditText);
    }

    public void setEditText(String text) {
        inputEditText.setText(text);
    }

    public void setSendMessageListener(OnCompleteListener<Void> listener) {
        this.sendMessageListener = listener;
    }

    public void setSignInListener(SignInListener signInListener) {
        this.signInListener = signInListener;
    }

    @Override
    public void setOnTouchListener(@Nullable OnTouchListener userTouchListener) {
        // Overrides View's setter so the listener is stored rather than installed; touchListener
        // calls it after the guest checks and passes this view, not the EditText.
        this.userTouchListener = userTouchListener;
    }

    public void setChatroomManager(@NonNull ChatroomManager manager) {
        // A null manager leaves the current binding unchanged.
        if (manager == null) return;
        // Removing from the previous manager before adding means a swap leaves no listener behind,
        // and passing the same manager twice does not register eventListener twice.
        if (chatroomManager != null) chatroomManager.removeEventListener(eventListener);
        chatroomManager = manager;
        chatroomManager.addEventListener(eventListener);
        // Invoked directly when already connected, so the user, mode and input state load without
        // waiting for a connect event.
        if (chatroomManager.getChatroomState() == ChatroomState.CONNECTED) eventListener.onConnected();
    }

    /**
     * Every branch leaves a Task in task: a rejection when no manager is bound, the text is empty
     * or the field is disabled, a chained send for normal users, or an already-successful Task for
     * blocked users.
     */
    public void sendMessage(String message) {
        Task task;
        if (chatroomManager == null) {
            MessagingException.RequestRejectedException e
                    = new MessagingException.RequestRejectedException(new IllegalStateException("Chatroom is not connected. Please call connect function first."));
            task = Tasks.forException(e);
        } else if (TextUtils.isEmpty(message)) {
            MessagingException.RequestRejectedException e
                    = new MessagingException.RequestRejectedException(new IllegalArgumentException("Message is empty, say something please."));
            task = Tasks.forException(e);
        } else if (inputEditText.isEnabled()) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the send starts.
            manager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            InputViewListeners.SendSuccessListener sendSuccessListener
                    = new InputViewListeners.SendSuccessListener(this);

            if (chatroomManager.getCurrentUser().getRole() != Role.BLOCKED) {
                // SendContinuation receives the original text along with the send result, and
                // sendSuccessListener runs only if the chain succeeds.
                task = chatroomManager.sendMessage(message)
                        .continueWithTask(new InputViewListeners.SendContinuation(this, message))
                        .addOnSuccessListener(sendSuccessListener);
            } else {
                // Blocked users only see their message locally.
                sendSuccessListener.onSuccess(null);
                // The success listener runs before the local message is added, and the caller sees
                // success with a null result.
                addLocalMessage(message);
                task = Tasks.forResult(null);
            }
        } else {
            MessagingException.RequestRejectedException e
                    = new MessagingException.RequestRejectedException(new IllegalStateException("Input is disabled."));
            task = Tasks.forException(e);
        }
        // The listener is attached to whichever Task the branches produced, so it sees rejections
        // as well as sends.
        if (sendMessageListener != null) {
            task.addOnCompleteListener(sendMessageListener);
        }
    }

    public final void addLocalMessage(String message) {
        if (chatroomManager == null) return;
        // The local copy has an empty id, the current user as creator and the device clock as
        // creation time; addFakeMessage receives it instead of a server send.
        Message m = new Message.Builder("")
                .buildCreator(chatroomManager.getCurrentUser())
                .buildText(message)
                .buildCreatedDate(System.currentTimeMillis())
                .build();
        chatroomManager.addFakeMessage(m);
    }

    public static void showStickerButton(ChatroomInputView inputArea) {
        inputArea.setBtnStickerVisible(true);
    }

    public static void updateNickname(ChatroomInputView inputArea, String nickname) {
        NicknameUpdateCallback callback = new NicknameUpdateCallback(inputArea);
        // Needs currentUser and chatroomManager set, which happens in onConnected; otherwise the
        // manager call reports success or failure to callback through the two listeners.
        if (inputArea.currentUser.getRole() != Role.BLOCKED) {
            inputArea.chatroomManager.updateNickname(nickname)
                    .addOnSuccessListener(new InputViewListeners.NicknameSuccessListener(callback))
                    .addOnFailureListener(new InputViewListeners.NicknameFailureListener(callback));
        } else {
            // Blocked users only get the nickname changed locally.
            inputArea.currentUser.setName(nickname);
            callback.onSuccess(null);
        }
    }

    public static void updateSendButton(ChatroomInputView inputArea, boolean enabled) {
        inputArea.setSendButton(enabled);
    }

    public static void showNicknameDialog(final ChatroomInputView inputArea) {
        AlertDialog.Builder builder = new AlertDialog.Builder(inputArea.getContext());
        builder.setTitle(inputArea.getResources().getString(R.string.enter_nickname));

        final AppCompatEditText editText = new AppCompatEditText(inputArea.getContext());
        // Nicknames are capped at 15 characters by the length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        editText.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Both buttons get null listeners; NicknameDialogShowListener receives the dialog and its
        // field once the dialog is shown.
        builder.setPositiveButton(inputArea.getResources().getString(R.string.common_confirm), null);
        builder.setNegativeButton(inputArea.getResources().getString(R.string.common_cancel), null);
        final AlertDialog dialog = builder.create();
        // The keyboard is forced visible together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        int padding = inputArea.dialogPadding;
        // The field is inset by dialogPadding on the left, top and right, with no bottom inset.
        dialog.setView(editText, padding, padding, padding, 0);
        dialog.setOnShowListener(new NicknameDialogShowListener(inputArea, dialog, editText));
        dialog.show();
    }

    public static void refreshInputState(ChatroomInputView inputArea) {
        // In LOGIN mode a guest gets the sign-in hint and a disabled send button, but the field
        // stays enabled so a touch can reach the sign-in prompt in touchListener.
        switch (inputArea.chatMode) {
            case LOGIN:
                if (inputArea.currentUser.isGuest()) {
                    inputArea.applyInputState(false, inputArea.getResources().getString(R.string.plz_signin));
                } else {
                    inputArea.applyInputState(true, inputArea.getInputHint(inputArea.currentUser));
                }
                inputArea.inputEditText.setEnabled(true);
                return;
            case ANCHOR:
                Role role = inputArea.currentUser.getRole();
                // In ANCHOR mode every role except NORMAL, BLOCKED and UNKNOWN may write; the
                // others see the anchor-mode hint, and the field stays enabled only for guests so
                // their touches still reach sign-in.
                if (role != Role.NORMAL && role != Role.BLOCKED && role != Role.UNKNOWN) {
                    inputArea.applyInputState(true, inputArea.getInputHint(inputArea.currentUser));
                    inputArea.inputEditText.setEnabled(true);
                } else {
                    inputArea.applyInputState(false, inputArea.getResources().getString(R.string.anchor_chat_mode));
                    inputArea.inputEditText.setEnabled(inputArea.currentUser.isGuest());
                }
                return;
            default:
                // Every other mode leaves writing open to every user.
                inputArea.applyInputState(true, inputArea.getInputHint(inputArea.currentUser));
                inputArea.inputEditText.setEnabled(true);
                return;
        }
    }

    public final void applyInputState(boolean state, String message) {
        // Send is enabled only when writing is allowed and the field has text, so a true state
        // with an empty field still disables it; a false state also clears focus.
        setSendButton(state && !TextUtils.isEmpty(inputEditText.getText()));
        inputEditText.setHint(message);
        if (!state) inputEditText.clearFocus();
    }

    private void setBtnStickerVisible(boolean stickerVisible) {
        stickerButton.setVisibility(stickerVisible ? View.VISIBLE : View.GONE);
    }

    private void setSendButton(boolean btnChatSend) {
        sendButton.setEnabled(btnChatSend);
        // A disabled button is dimmed to 30 percent opacity.
        sendButton.setAlpha(btnChatSend ? 1f : 0.3f);
    }

    public final String getInputHint(User user) {
        // The guest hint with the user's name is used only after a nickname is set; signed-in
        // users and guests without a nickname get the generic hint.
        return (user.isGuest() && nicknameSet)
                ? String.format(getResources().getString(R.string.input_hint_guest), user.getName())
                : getResources().getString(R.string.input_hint);
    }

    /**
     * Counts down in 500 ms ticks, holding the input in a disabled state with a countdown hint on
     * each tick, then restores the normal hint and enables the field when it finishes.
     */
    public final class SendCooldownTimer extends CountDownTimer {
        public long durationMillis;

        public SendCooldownTimer(long countDownInMillis) {
            super(countDownInMillis, 500L);
            durationMillis = countDownInMillis;
        }

        @Override
        public final void onTick(long currentLeft) {
            // Seconds are shown as whole seconds plus one: 2300 ms left gives 2300 / 1000 + 1 = 3,
            // and exactly 2000 ms also shows 3.
            applyInputState(false, getResources().getString(R.string.send_msg_time_left_android,
                    currentLeft / 1000L + 1L));
        }

        @Override
        public final void onFinish() {
            applyInputState(true, getInputHint(currentUser));
            inputEditText.setEnabled(true);
        }
    }

    public static final class SavedState extends AbsSavedState {
        /**
         * Built on the loader-aware callbacks so the super state is read back with the supplied
         * class loader.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
        public boolean nicknameSet;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // nicknameSet is one byte that follows the super state, matching the write order in
            // writeToParcel.
            nicknameSet = in.readByte() != 0;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeByte((byte) (nicknameSet ? 1 : 0));
        }
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // Guests have to sign in or pick a nickname before typing.
            if (event.getAction() == MotionEvent.ACTION_DOWN && currentUser != null && currentUser.isGuest()) {

                // ANCHOR and LOGIN consume the touch and ask for sign-in if a listener is set; ALL
                // consumes it only until a nickname is set; other modes, and users who are not
                // guests, fall through.
                switch (chatMode) {
                    case ANCHOR:
                    case LOGIN:
                        if (signInListener != null) {
                            signInListener.signIn();
                        }
                        return true;

                    case ALL:
                        if (!nicknameSet) {
                            showNicknameDialog(ChatroomInputView.this);
                            return true;
                        }
                        break;

                    default:
                        break;
                }
            }

            // The user's listener gets the first chance; if it does not consume the event, the
            // EditText handles it itself, so typing and cursor placement still work.
            return (userTouchListener != null && userTouchListener.onTouch(ChatroomInputView.this, event))
                    || v.onTouchEvent(event);
        }
    };

    /**
     * The two unused callbacks are final no-ops, so subclasses only implement afterTextChanged.
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    }

    public EventListener eventListener = new EventListener() {

        @Override
        public void onConnected() {
            // The user and mode are read from the manager before refreshInputState, which depends
            // on both.
            currentUser = chatroomManager.getCurrentUser();
            chatMode = chatroomManager.getChatMode();
            refreshInputState(ChatroomInputView.this);
            // The sticker button is shown only when a FragmentActivity host was found in the
            // constructor.
            if (activity != null) showStickerButton(ChatroomInputView.this);
        }

        @Override
        public void onConnectFailed(Exception e) {}

        @Override
        public void onDisconnected() {}

        @Override
        public void onError(Exception e) {}

        @Override
        public void onChatWriteModeChanged(ChatMode mode) {
            chatMode = mode;
            refreshInputState(ChatroomInputView.this);
        }

        @Override
        public void onInputIntervalChanged(int intervalInSec) {}

        @Override
        public void onUserUpdated(final User[] users) {
            for (User user : users) {
                // Users are matched by label; a match replaces currentUser and refreshes the input
                // state.
                if (user.getLabel().equals(currentUser.getLabel())) {
                    currentUser = user;
                    refreshInputState(ChatroomInputView.this);
                }
            }
        }

        @Override
        public void userCount(int userCount) {}

        @Override
        public void onMessageAdded(Message message) {}

        @Override
        public void onMessageRemoved(String id) {}

        @Override
        public void onRawDataAdded(Message rawData) {}

        @Override
        public void onAggregatedDataAdded(SimpleArrayMap<String, Integer> data) {}

        @Override
        public void onPinnedMessageUpdated(@Nullable Message msg) {}

        @Override
        public void onUserJoined(User[] users) {}

        @Override
        public void onUserLeft(Integer[] userIds) {}

        @Override
        public void onMetadataUpdated(SimpleArrayMap<String, ChatMetadata> metadata) {}

        @Override
        public void onMessageFlushed() {}
    };
}
