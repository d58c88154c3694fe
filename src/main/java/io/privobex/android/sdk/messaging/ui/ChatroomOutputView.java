/*
 * Displays a chatroom's message stream: a RecyclerView whose adapter keeps messages in memory, a
 * pinned-message bar, and a new-message button that slides in. connect initializes a
 * ChatroomManager and hands it to setChatroomManager, which registers chatroomEventListener. When
 * the room connects, the first page of history is loaded into the adapter, and later add and
 * remove events update it one row at a time. The scroll listener and the add handler share
 * isAtBottom and newMessageState. Together they decide whether the list follows a new message or
 * reveals the button, which hides again once the newest item is fully visible. Users with a
 * manager role also get long-press message actions and an unpin toggle.
 */
package io.privobex.android.sdk.messaging.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import chatroom.NewMessageHideListener;

import io.privobex.android.sdk.authentication.identity.Identity;
import io.privobex.android.sdk.messaging.ChatMetadata;
import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomManager;
import io.privobex.android.sdk.messaging.ChatroomState;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.Role;
import io.privobex.android.sdk.messaging.User;
import io.privobex.android.sdk.messaging.interfaces.EventListener;
import io.privobex.android.sdk.messaging.message.MessageRequest;
import io.privobex.android.sdk.messaging.ui.interfaces.CredentialAuthorizeListener;
import io.privobex.android.sdk.messaging_ui.proguard.MessageTextFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * The constructor inflates one container holding every child view and adds it only after wiring
 * them. Fields are public and are read directly by the nested adapter, the listeners and the
 * static helpers.
 */
public final class ChatroomOutputView extends BaseInputView {

    /**
     * Recomputes isAtBottom on every scroll-state change. It then lets scrollToBottomIfNeeded hide
     * the new-message button once the newest item is fully in view.
     */
    public final class MessageScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Requires a LinearLayoutManager on the list; any other manager makes this cast throw.
            final int visibleLastItemPos =
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            final int totalItemCount = recyclerView.getAdapter().getItemCount();
            // With an empty list both sides are -1 (RecyclerView.NO_POSITION and 0 - 1), so an
            // empty list counts as at bottom. With 10 items the bottom is reached only when item 9
            // is completely visible, not merely partly.
            isAtBottom = visibleLastItemPos == (totalItemCount - 1);
            scrollToBottomIfNeeded(ChatroomOutputView.this);
        }
    }

    /**
     * Keeps messages in display order and binds each one to the item layout. The view type is the
     * layout resource itself, so changing the layout forces new holders.
     */
    public static final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Menu kinds chosen on long press; each selects which action codes the dialog receives.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_STICKER = 1;
        private static final int TYPE_PINNED = 2;

        /**
         * Looks up the standard android ids in the item layout. Any of them may be absent from a
         * custom layout, which is why binding null-checks messageView and timeView.
         */
        public final class MessageViewHolder extends RecyclerView.ViewHolder {

            public View rootView;
            public ImageView avatarView;
            public TextView titleView;
            public TextView timeView;
            public TextView messageView;

            public MessageViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                avatarView = UiUtils.findView(itemView, android.R.id.icon);
                titleView = UiUtils.findView(itemView, android.R.id.text1);
                timeView = UiUtils.findView(itemView, android.R.id.text2);
                messageView = UiUtils.findView(itemView, android.R.id.message);
            }
        }

        /**
         * add appends, injectMessages prepends and re-sorts, remove deletes by id, and clear
         * empties the list. Each change is followed by a notify call.
         */
        public ArrayList<Message> messages = new ArrayList<>();
        @ColorInt
        public int authorColor;
        public ChatroomOutputView owner;
        @LayoutRes
        public int itemLayoutRes = R.layout.message_item;
        public LayoutInflater inflater;

        public MessageAdapter(ChatroomOutputView v, @ColorInt int color) {
            owner = v;
            authorColor = color;
        }

        @Override
        public final int getItemCount() {
            return messages.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Returning the layout id means holders built for an earlier layout are not reused
            // once itemLayoutRes changes.
            return itemLayoutRes;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Created once and lazily, wrapped in the chatroom theme so item layouts resolve its
            // attributes; setItemCustomView may create it first.
            if (inflater == null) {
                inflater = LayoutInflater.from(new ContextThemeWrapper(parent.getContext(), R.style.ChatroomTheme));
            }

            return new MessageViewHolder(inflater.inflate(itemLayoutRes, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other class are left unbound.
            if (!(holder instanceof MessageViewHolder)) {
                return;
            }
            final MessageViewHolder messageHolder = (MessageViewHolder) holder;
            final Message message = messages.get(position);
            // showAvatar is read on each bind, so changing it affects only rows bound afterwards.
            UiUtils.bindAvatar(messageHolder.avatarView, message,
                    UiUtils.getDrawable(owner.getContext(), R.drawable.common_default_avatar),
                    owner.showAvatar);
            UiUtils.bindText(messageHolder.titleView, message, authorColor);
            if (messageHolder.messageView != null) {
                // Web URLs in the formatted text become clickable links.
                messageHolder.messageView.setAutoLinkMask(Linkify.WEB_URLS);
                MessageTextFormatter.getInstance(messageHolder.messageView.getContext()).format(message,
                        messageHolder.messageView);
            }
            if (messageHolder.timeView != null) {
                Date date = new Date(message.getCreatedDate());
                String dateText;
                // Relative labels pick the largest unit whose threshold the age strictly exceeds
                // and show the whole number of such units. Example: 5,400,000 ms (90 minutes)
                // skips every longer unit and exceeds 3,600,000. 5,400,000 / 3,600,000 = 1, so "1
                // " is followed by the singular hour_ago string. 10,800,000 ms gives 3 with the
                // plural hours_ago.
                if (owner.relativeTime) {
                    Resources res = messageHolder.timeView.getResources();
                    long diff = new Date().getTime() - date.getTime();
                    // A creation time later than the device clock is shown as just now rather than
                    // as a negative count.
                    if (diff < 0) {
                        dateText = res.getString(R.string.just_now);
                    } else {
                        // Months here are 30 days and a year is twelve of them, 360 days, so the
                        // year unit starts slightly before a calendar year has passed.
                        if (diff > 31104000000L) {//12 months
                            long res_diff = (long) diff / 31104000000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.years_ago)
                                    : res.getString(R.string.year_ago));
                        } else if (diff > 2592000000L) { // 30 days 30*24*60*60*1000
                            long res_diff = (long) diff / 2592000000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.months_ago)
                                    : res.getString(R.string.month_ago));
                        } else if (diff > 604800000L) { // 7 days 7*24*60*60*1000
                            long res_diff = (long) diff / 604800000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.weeks_ago)
                                    : res.getString(R.string.week_ago));
                        } else if (diff > 86400000L) { // 24 hours 24*60*60*1000
                            long res_diff = (long) diff / 86400000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.days_ago)
                                    : res.getString(R.string.day_ago));
                        } else if (diff > 3600000L) { // 1hr 60*60*1000
                            long res_diff = (long) diff / 3600000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.hours_ago)
                                    : res.getString(R.string.hour_ago));
                        } else if (diff > 60000L) { // mins 60*1000
                            long res_diff = (long) diff / 60000L;
                            dateText = res_diff + " " + ((res_diff > 1) ? res.getString(R.string.mins_ago)
                                    : res.getString(R.string.min_ago));
                        } else {
                            // Because the comparisons are strict, an age of exactly 60,000 ms
                            // still reads just now; 60,001 ms reads 1 with min_ago.
                            dateText = res.getString(R.string.just_now);
                        }
                    }
                } else {
                    // Absolute times use the shared dateFormat from UiUtils.
                    dateText = UiUtils.dateFormat.format(date);
                }
                messageHolder.timeView.setText(dateText);
            }
            // Set again on every bind so the listener captures the message now shown in this row,
            // not one from an earlier use of the holder.
            messageHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The pinned message is read at press time, so the menu reflects the current
                    // pin even if it changed after binding.
                    Message pinnedMessage = owner.getChatroomManager().getPinnedMessage();

                    int type;

                    // A sticker gets the sticker menu even when it is the pinned message. A pinned
                    // match needs the pinned id to be non-null and equal to this message's id.
                    if (message.isSticker()) {
                        type = TYPE_STICKER;
                    } else if (pinnedMessage != null && pinnedMessage.getId() != null && pinnedMessage.getId().equals(message.getId())) {
                        type = TYPE_PINNED;
                    } else {
                        type = TYPE_NORMAL;
                    }
                    showActionDialog(message, type);

                    // Consumes the long press whether or not a dialog is shown.
                    return true;
                }
            });
        }

        public final void scrollToLatest() {
            // Does nothing on an empty list. Otherwise it marks the view as at bottom at once,
            // before the smooth scroll ends, so messages added during the scroll keep following.
            final int latestPos = getItemCount() - 1;
            if (latestPos >= 0) {
                owner.messageList.smoothScrollToPosition(latestPos);
                owner.isAtBottom = true;
            }
        }

        void add(Message message) {
            int size = messages.size();
            // Appends at the current size: with 3 messages the new one goes to index 3, and only
            // that row is announced.
            messages.add(size, message);
            notifyItemInserted(size);
        }

        void remove(String messageId) {
            // Builds a message carrying only the id and finds the stored entry through Message
            // equality; an id not in the list changes nothing.
            Message message = new Message.Builder(messageId).build();
            if (messages.contains(message)) {
                // The index is taken before removal because notifyItemRemoved needs the old
                // position.
                int index = messages.indexOf(message);
                if (messages.remove(message)) {
                    notifyItemRemoved(index);
                }
            }
        }

        void injectMessages(Message[] newMessages) {
            // Fetched history goes to the front and the whole list is re-sorted with
            // MessageComparator. Any live messages added before the history arrived therefore end
            // up in comparator order with it.
            messages.addAll(0, Arrays.asList(newMessages));
            Collections.sort(messages, new MessageComparator(this));
            notifyItemRangeInserted(0, newMessages.length);
            // Jumps to the newest message after each history load.
            scrollToLatest();
        }

        void clear() {
            // The size is read before clearing because the removal notice needs the old count.
            int size = messages.size();
            messages.clear();
            notifyItemRangeRemoved(0, size);
        }

        void setItemCustomView(@LayoutRes int resourceId) {
            itemLayoutRes = resourceId;
            if (inflater == null) {
                inflater = LayoutInflater.from(new ContextThemeWrapper(owner.getContext(), R.style.ChatroomTheme));
            }
            // inflate a sample item to pick up the author text color of the custom layout
            TextView titleView = new MessageViewHolder(inflater.inflate(itemLayoutRes, owner, false)).titleView;
            // Keeps the previous authorColor when the custom layout has no text1 view.
            if (titleView != null) {
                authorColor = titleView.getCurrentTextColor();
            }
            // The view type changes with the layout, so every item shown is rebuilt with the new
            // one.
            notifyDataSetChanged();
        }

        private void showActionDialog(Message message, int type) {
            // Shows nothing unless the host is a FragmentActivity and isCurrentUserManager holds;
            // for other users a long press has no visible effect.
            if (owner.fragmentActivity == null || !owner.isCurrentUserManager()) {
                return;
            }
            MessageActionDialog dialog = new MessageActionDialog();
            // The action codes are read by MessageActionDialog. Normal messages get two of them,
            // stickers and the pinned message one each.
            switch (type) {
                case TYPE_NORMAL:
                    dialog.actions = new int[]{0, 2};
                    break;
                case TYPE_STICKER:
                    dialog.actions = new int[]{2};
                    break;
                case TYPE_PINNED:
                    dialog.actions = new int[]{1};
                    break;
                default:
                    // Reached only if a caller passes a kind other than the three constants.
                    throw new IllegalArgumentException();
            }
            dialog.message = message;
            dialog.chatroomManager = owner.getChatroomManager();
            dialog.actionListener = owner.actionCallback;
            dialog.show(owner.fragmentActivity.getSupportFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Receives ChatroomManager events while it is registered by setChatroomManager or
     * enableUpdate.
     */
    public EventListener chatroomEventListener = new EventListener() {
        @Override
        public final void onMessageAdded(final Message message) {
            boolean scrollToLatest = false;
            // The message is always appended. The list follows it only when the user was already
            // at the bottom or sent it. Otherwise the new-message container slides back to
            // translationY 0 over 200 ms.
            messageAdapter.add(message);
            // Own messages are detected by comparing the creator with the manager's current user,
            // so getCreator() is dereferenced here.
            if (isAtBottom || message.getCreator().equals(getChatroomManager().getCurrentUser())) {
                messageAdapter.scrollToLatest();
                scrollToLatest = true;
            }
            if (!scrollToLatest) {
                newMessageContainer.animate()
                        .setDuration(200)
                        .translationY(0)
                        .setListener(new NewMessageHideListener(ChatroomOutputView.this));
            }
        }

        @Override
        public final void onMessageRemoved(String messageId) {
            messageAdapter.remove(messageId);
        }

        @Override
        public final void onConnected() {
            // Loads the first page only when the view is attached and still empty, so a reconnect
            // does not fetch history on top of shown messages; otherwise it just hides the
            // spinner. The pin toggle and pinned bar are refreshed on every connect.
            if (ViewCompat.isAttachedToWindow(ChatroomOutputView.this)
                    && messageAdapter.messages.isEmpty()) {
                loadLatest(ChatroomOutputView.this);
            } else {
                loadingBar.setVisibility(GONE);
            }
            updatePinnedToggle();
            setPinnedMessageOn(ChatroomOutputView.this, chatroomManager.getPinnedMessage());
        }

        @Override
        public final void onUserUpdated(User[] newUsers) {
        }

        @Override
        public final void onConnectFailed(Exception e) {
            // Each failure or disconnect path clears the spinner that connect made visible.
            loadingBar.setVisibility(GONE);
        }

        @Override
        public final void onDisconnected() {
            loadingBar.setVisibility(GONE);
        }

        @Override
        public final void onError(Exception e) {
            loadingBar.setVisibility(GONE);
        }

        @Override
        public final void userCount(int userCount) {
        }

        @Override
        public final void onMessageFlushed() {
        }

        @Override
        public final void onChatWriteModeChanged(ChatMode chatMode) {
        }

        @Override
        public final void onRawDataAdded(Message data) {}

        @Override
        public final void onInputIntervalChanged(int inputInterval) {

        }

        @Override
        public final void onMetadataUpdated(SimpleArrayMap<String, ChatMetadata> metadata) {

        }

        @Override
        public final void onAggregatedDataAdded(SimpleArrayMap<String, Integer> aggregatedData) {

        }

        @Override
        public final void onPinnedMessageUpdated(@Nullable Message message) {
            // A null message hides the pinned bar and its shadow.
            setPinnedMessageOn(ChatroomOutputView.this, message);
        }

        @Override
        public void onUserJoined(User[] users) {

        }

        @Override
        public void onUserLeft(Integer[] userId) {

        }
    };

    public MessageActionDialog.ActionListener actionCallback = new MessageActionDialog.ActionListener() {
    };

    /**
     * A single instance receives failures of the unpin requests made from the pinned toggle.
     */
    public OperationFailedListener failureListener = new OperationFailedListener(ChatroomOutputView.this);

    /**
     * newMessageState starts HIDDEN, and hideNewMessageContainer moves it through HIDING to
     * HIDDEN. scrollToBottomIfNeeded acts only while it equals SHOWN, the one constant here that
     * is public.
     */
    public final static int NEW_MSG_LAYOUT_SHOWN = 0;
    private final static int NEW_MSG_LAYOUT_HIDDEN = 1;
    private final static int NEW_MSG_LAYOUT_HIDING = 2;
    public int newMessageState = NEW_MSG_LAYOUT_HIDDEN;

    public RecyclerView messageList;
    public View loadingBar;
    public MessageAdapter messageAdapter;
    public ChatroomManager chatroomManager;
    public EventListener eventListener;
    public DividerItemDecoration dividerDecoration;
    public FragmentActivity fragmentActivity;

    public View pinnedMessageView;
    public View shadowView;
    public ImageView pinnedIcon;
    public TextView pinnedTitle;
    public TextView pinnedText;
    public View pinnedToggle;
    public ViewGroup newMessageContainer;
    public TextView newMessageButton;
    public boolean relativeTime;
    /**
     * Stays false until the first scroll-state change or scrollToLatest. onMessageAdded reads it
     * to decide whether the list follows a new message.
     */
    public boolean isAtBottom = false;
    /**
     * showAvatar and relativeTime are read on each bind and for the pinned bar.
     */
    public boolean showAvatar;
    public CredentialAuthorizeListener credentialAuthorizeListener;

    public ChatroomOutputView(Context context) {
        this(context, null);
    }

    public ChatroomOutputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the container in the chatroom theme and wires the pinned bar, list, divider, scroll
     * listener and new-message button from the Chatroom styleable. The styleable is read with
     * ChatroomTheme as the default style, so unset values come from that theme.
     */
    public ChatroomOutputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int ZERO = 0;
        Context wrapper = new ContextThemeWrapper(context, R.style.ChatroomTheme);
        ViewGroup containerView =
                (ViewGroup) LayoutInflater.from(wrapper).inflate(R.layout.chatroom_main_container, this, false);

        // initialize attributes
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.Chatroom, ZERO, R.style.ChatroomTheme);

        //bar related initialization
        Activity activity = UiUtils.getActivity(containerView);
        // Without a FragmentActivity host, fragmentActivity stays null and long-press dialogs are
        // never shown.
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        // Runs before shadowView is looked up, so its shadow-removal branch finds nothing to
        // remove at this point.
        bindPinnedMessageView(UiUtils.findView(containerView, R.id.pinned_message_group), attr);

        shadowView = UiUtils.findView(containerView, R.id.shadow);

        // message initialization
        messageList = UiUtils.findView(containerView, android.R.id.list);
        loadingBar = UiUtils.findView(containerView, R.id.loadingBar);
        // A missing color attribute yields 0, which is fully transparent.
        messageAdapter = new MessageAdapter(this, attr.getColor(R.styleable.Chatroom_msgAuthorColor, ZERO));
        messageList.setAdapter(messageAdapter);
        dividerDecoration = (DividerItemDecoration)
                createDividerDecoration(attr.getColor(R.styleable.Chatroom_msgDividerColor, ZERO));
        messageList.addItemDecoration(dividerDecoration);
        messageList.addOnScrollListener(new MessageScrollListener());

        showAvatar = attr.getBoolean(R.styleable.Chatroom_showAvatar, true);
        relativeTime = attr.getBoolean(R.styleable.Chatroom_relativeTime, true);

        // new message button
        newMessageContainer = UiUtils.findView(containerView, R.id.new_msg_container);
        newMessageButton = UiUtils.findView(containerView, R.id.new_msg_btn);
        newMessageButton.setOnClickListener(new NewMessageClickListener(this));
        final Drawable newMessageBtnIcon = UiUtils.getDrawable(getContext(), R.drawable.ic_arrow_downward_chatroom);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(newMessageButton,
                newMessageBtnIcon, null, null, null);
        final Drawable newMsgBackgroundDrawable =
                ContextCompat.getDrawable(context, R.drawable.new_msg_background);
        // The new-message button is tinted from the send button color: unpressed uses the color as
        // is, pressed scales each RGB channel to 90% and keeps alpha. Example: 0xFF3366CC gives
        // red 51 to 46, green 102 to 92, blue 204 to 184.
        int sendButtonArgbColor = attr.getColor(R.styleable.Chatroom_sendButtonColor, ZERO);
        float percentage = 0.9F;
        int changed = Color.alpha(sendButtonArgbColor);
        int changedRed = Math.round(Color.red(sendButtonArgbColor) * percentage);
        int changedGreen = Math.round(Color.green(sendButtonArgbColor) * percentage);
        int changedBlue = Math.round(Color.blue(sendButtonArgbColor) * percentage);
        int red = changedRed;
        if (red > 255) {
            red = 255;
        }
        int green = changedGreen;
        if (green > 255) {
            green = 255;
        }
        int blue = changedBlue;
        if (blue > 255) {
            blue = 255;
        }
        int sendButtonArgbNormal = Color.argb(changed, red, green, blue);
        // buildPressedColorStateList takes the normal color first and the pressed color second.
        DrawableCompat.setTintList(newMsgBackgroundDrawable,
                buildPressedColorStateList(sendButtonArgbColor, sendButtonArgbNormal));
        ViewCompat.setBackground(newMessageButton, newMsgBackgroundDrawable);

        // Added only after every child has been wired.
        addView(containerView);

        // Recycled last because bindPinnedMessageView and the reads above still use it.
        attr.recycle();
    }

    /**
     * Binds the avatar, the title in authorColor and the linkified text, then shows the bar and
     * shadow; a null message hides both. A missing text, shadow or bar view is skipped.
     */
    private void setPinnedMessage(Message message) {
        if (message != null) {
            UiUtils.bindAvatar(pinnedIcon, message,
                    UiUtils.getDrawable(getContext(), R.drawable.common_default_avatar),
                    showAvatar);
            UiUtils.bindText(pinnedTitle, message, messageAdapter.authorColor);
            if (pinnedText != null) {
                pinnedText.setAutoLinkMask(Linkify.WEB_URLS);
                MessageTextFormatter.getInstance(pinnedText.getContext()).format(message, pinnedText);
            }
            if (shadowView != null) {
                shadowView.setVisibility(VISIBLE);
            }
            if (pinnedMessageView != null) {
                pinnedMessageView.setVisibility(VISIBLE);
            }
        } else {
            if (shadowView != null) {
                shadowView.setVisibility(GONE);
            }
            if (pinnedMessageView != null) {
                pinnedMessageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Static access to the private setter, used by chatroomEventListener.
     */
    public static void setPinnedMessageOn(ChatroomOutputView output, Message message) {
        output.setPinnedMessage(message);
    }

    /**
     * Static access to the private loader, used by chatroomEventListener when a connection comes
     * up.
     */
    public static void loadLatest(ChatroomOutputView output) {
        output.getLatestMessages();
    }

    private void getLatestMessages() {
        // Asks for page 1 with 40 messages and injects them on success; the spinner is hidden on
        // either outcome. chatroomManager must already be set, which holds when called from
        // onConnected.
        final MessageRequest messageRequest = new MessageRequest.Builder()
                .page(1)
                .perPage(40)
                .build();
        chatroomManager.getMessages(messageRequest)
                .addOnSuccessListener(new OnSuccessListener<Message[]>() {
                    @Override
                    public void onSuccess(Message[] messages) {
                        messageAdapter.injectMessages(messages);
                        loadingBar.setVisibility(GONE);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        loadingBar.setVisibility(GONE);
                    }
                });
    }

    public static void scrollToBottomIfNeeded(ChatroomOutputView output) {
        // Hides the container only while it is SHOWN and the newest item is completely visible;
        // with 12 items that means position 11.
        if (output.newMessageState == NEW_MSG_LAYOUT_SHOWN) {
            final int latestPos = output.messageList.getAdapter().getItemCount() - 1;
            final int lastVisibleItemPos = ((LinearLayoutManager) output.messageList.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (latestPos == lastVisibleItemPos) {
                output.hideNewMessageContainer();
            }
        }
    }

    public final ColorStateList buildPressedColorStateList(int colorNormal, int colorPressed) {
        // Pressed is listed first because ColorStateList returns the first entry whose states
        // match. The empty set matches every state and so serves as the default.
        int[] colors = new int[]{colorPressed, colorNormal};
        int[][] states = new int[2][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public final RecyclerView.ItemDecoration createDividerDecoration(@ColorInt int color) {
        // recyclerview_divider must be a GradientDrawable or this cast throws; the given color
        // fills it.
        GradientDrawable divider = (GradientDrawable)
                ContextCompat.getDrawable(getContext(), R.drawable.recyclerview_divider);
        divider.setColor(color);
        return new DividerItemDecoration(divider);
    }

    /**
     * Replaces the pinned bar. The previous bar and shadow are first hidden and removed from this
     * view, so at most one set stays attached. With a null view only that clearing happens. With
     * null attributes the child views are found and the toggle wired, but no colors are applied.
     */
    public final void bindPinnedMessageView(View pinnedMessageView, TypedArray attr) {
        if (this.pinnedMessageView != null) {
            this.pinnedMessageView.setVisibility(GONE);
            removeView(this.pinnedMessageView);
        }
        if (this.shadowView != null) {
            this.shadowView.setVisibility(GONE);
            removeView(this.shadowView);
            this.shadowView = null;
        }
        this.pinnedMessageView = pinnedMessageView;
        if (pinnedMessageView == null) {
            return;
        }
        pinnedIcon = UiUtils.findView(pinnedMessageView, android.R.id.icon);
        pinnedTitle = UiUtils.findView(pinnedMessageView, android.R.id.text1);
        pinnedText = UiUtils.findView(pinnedMessageView, android.R.id.message);
        pinnedToggle = UiUtils.findView(pinnedMessageView, android.R.id.toggle);

        updatePinnedToggle();

        if (attr == null) {
            return;
        }
        int color;

        // Default colors used when the styleable leaves the pinned colors unset.
        final int COLOR_APRICOT = Color.argb(244, 244, 244, 244);
        color = attr.getColor(R.styleable.Chatroom_pinnedMessageBackground, COLOR_APRICOT);
        pinnedMessageView.setBackgroundColor(color);

        final int COLOR_MASK = Color.argb(139, 0, 0, 0);
        color = attr.getColor(R.styleable.Chatroom_pinnedMessageTextColor, COLOR_MASK);
        // When attributes are given, the bar must contain android.R.id.message, because pinnedText
        // is used here without a null check.
        pinnedText.setTextColor(color);

        // Only an ImageButton toggle gets the tinted pin icon. It uses the same color for both
        // states, so pressing does not change its look.
        if (pinnedToggle instanceof ImageButton) {
            final int cornflowerBlue = Color.argb(128, 0, 0, 0);

            int pinButtonColor = attr.getColor(R.styleable.Chatroom_pinnedMessagePinIconColor, cornflowerBlue);
            ColorStateList pinButtonColorState = buildPressedColorStateList(pinButtonColor, pinButtonColor);

            Drawable pinIcon = UiUtils.getDrawable(getContext(), R.drawable.ic_pin_message_white);
            DrawableCompat.setTintList(pinIcon, pinButtonColorState);
            ((ImageButton) pinnedToggle).setImageDrawable(pinIcon);
        }
    }

    /**
     * Managers get an unpin action on click, and other users a toggle that is not clickable. It
     * runs when the bar is bound and on every connect, so it reflects the role at those moments.
     */
    public final void updatePinnedToggle() {
        if (pinnedToggle != null) {
            if (isCurrentUserManager()) {
                // Unpinning needs no message id; a failed request shows failureListener's toast.
                pinnedToggle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Always demand to unpin message.
                        chatroomManager.unpinMessage().addOnFailureListener(failureListener);
                    }
                });
            } else {
                pinnedToggle.setClickable(false);
            }
        }
    }

    /**
     * @return whether the currentUser of chatroomManager has moderator authorization
     */
    public final boolean isCurrentUserManager() {
        // Stays false when the manager, the current user or the role is missing.
        boolean isManager = false;
        if (chatroomManager != null
                && chatroomManager.getCurrentUser() != null
                && chatroomManager.getCurrentUser().getRole() != null) {
            Role role = chatroomManager.getCurrentUser().getRole();
            isManager = (role == Role.GLOBAL_MANAGER)
                    || (role == Role.LOCAL_MANAGER)
                    || (role == Role.MASTER)
                    || (role == Role.MODERATOR);
        }
        return isManager;
    }

    public void setMessageItemCustomView(@LayoutRes int resourceId) {
        messageAdapter.setItemCustomView(resourceId);
    }

    /**
     * Swaps in a caller's pinned bar, or removes it with null. No styleable colors are applied,
     * and the current pinned message is bound at once if a manager exists.
     */
    public void setPinnedMessageCustomView(@Nullable View view) {
        if (shadowView != null) {
            removeView(shadowView);
            shadowView = null;
        }
        bindPinnedMessageView(view, null);

        if (chatroomManager != null) {
            setPinnedMessage(chatroomManager.getPinnedMessage());
        }
    }

    public void setMsgDividerColor(@ColorInt int color) {
        // The old decoration is removed first so the list never draws two dividers.
        messageList.removeItemDecoration(dividerDecoration);
        dividerDecoration = (DividerItemDecoration) createDividerDecoration(color);
        messageList.addItemDecoration(dividerDecoration);
    }

    public ChatroomOutputView enableRelativeTime(boolean e) {
        this.relativeTime = e;
        return this;
    }

    /**
     * Moves the extra listener on the current manager; a manager set later picks it up in
     * setChatroomManager.
     */
    public ChatroomOutputView setEventListener(EventListener eventListener) {
        if (chatroomManager != null) {
            chatroomManager.removeEventListener(this.eventListener);
            chatroomManager.addEventListener(eventListener);
        }
        this.eventListener = eventListener;
        return this;
    }

    public ChatroomOutputView setCredentialAuthorizeListener(CredentialAuthorizeListener listener) {
        credentialAuthorizeListener = listener;
        return this;
    }

    public ChatroomManager getChatroomManager() {
        return chatroomManager;
    }

    public ChatroomOutputView setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
        return this;
    }

    public void connect(String chatroomId, Identity identity) {
        // Uses a default ChatroomConfig.
        connect(chatroomId, identity, new ChatroomManager.ChatroomConfig.Builder().build());
    }

    public void connect(final String chatroomId, final Identity identity, ChatroomManager.ChatroomConfig config) {
        // Shows the spinner, initializes a ChatroomManager, installs it and connects to the given
        // room with the identity. The outcome goes to credentialAuthorizeListener when one is set.
        // The listeners are tied to the host activity, which the Play services Tasks API
        // unregisters when that activity stops. Without a host activity nothing is started.
        loadingBar.setVisibility(VISIBLE);
        final Activity activity = UiUtils.getActivity(this);
        if (activity == null) {
            return;
        }
        ChatroomManager.initialize(config)
                .addOnSuccessListener(activity, new OnSuccessListener<ChatroomManager>() {
                    @Override
                    public final void onSuccess(ChatroomManager chatroomManager) {
                        // Installed before connecting, so chatroomEventListener is already
                        // registered when connection events arrive.
                        setChatroomManager(chatroomManager);
                        ChatroomOutputView.this.chatroomManager.connect(chatroomId, identity);
                        if (credentialAuthorizeListener != null) {
                            credentialAuthorizeListener.onSuccess(chatroomManager);
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (credentialAuthorizeListener != null) {
                            credentialAuthorizeListener.onFailure(e);
                        }
                        loadingBar.setVisibility(GONE);
                    }
                });


    }

    public void clearMessages() {
        messageAdapter.clear();
    }

    public final void hideNewMessageContainer() {
        // Slides the container down by its own height over 100 ms. The state becomes HIDING when
        // the animation starts and HIDDEN when it ends.
        newMessageContainer.animate()
                .setDuration(100)
                .translationY(newMessageContainer.getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        newMessageState = NEW_MSG_LAYOUT_HIDDEN;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        newMessageState = NEW_MSG_LAYOUT_HIDING;
                    }
                });
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // Forwarded to the message list, the view that actually scrolls.
        messageList.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
    }

    @Override
    public void disableUpdate() {
        // Only chatroomEventListener is detached; a caller's eventListener keeps receiving events.
        if (chatroomManager != null) {
            chatroomManager.removeEventListener(chatroomEventListener);
        }
    }

    @Override
    public void enableUpdate() {
        if (chatroomManager != null) {
            chatroomManager.addEventListener(chatroomEventListener);
        }
    }

    public void disconnect() {
        if (chatroomManager != null) {
            chatroomManager.disconnect();
        }
    }

    public void setChatroomManager(@NonNull ChatroomManager chatroomManager) {
        if (chatroomManager == null) {
            return;
        }
        // Detaches both listeners from a previous manager before attaching them to the new one, so
        // no event reaches a listener twice.
        if (this.chatroomManager != null) {
            this.chatroomManager.removeEventListener(this.chatroomEventListener);
            this.chatroomManager.removeEventListener(this.eventListener);
        }
        this.chatroomManager = chatroomManager;
        this.chatroomManager.addEventListener(chatroomEventListener);

        if (this.eventListener != null) {
            this.chatroomManager.addEventListener(eventListener);
        }
        // An already connected manager gets onConnected run immediately. History loading and the
        // pinned bar then proceed without waiting for a connect event.
        if (this.chatroomManager.getChatroomState() == ChatroomState.CONNECTED) {
            this.chatroomEventListener.onConnected();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the formatter obtained through getInstance; the next bind calls getInstance
        // again.
        MessageTextFormatter.release();
    }

}
