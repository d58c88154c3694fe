/*
 * Wraps the comment entry layout: an avatar, an input field inside its container, a character
 * count and a send button. It also covers a reply-target group with its background, text and
 * cancel text. inflate produces the view tree and passes it to bind. bind finds every child by ID
 * in a fixed order and returns a binding only when all of them are present. The first missing ID
 * ends the search and is reported in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

/**
 * A view binding class for R.layout.view_enter_comment
 *
 */
public final class ViewEnterCommentBinding implements ViewBinding{
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleImageViewSwitcher avatar;

    @NonNull
    public final BaseTextView cancelReplyTargetText;

    @NonNull
    public final BaseTextView countCharText;

    @NonNull
    public final RelativeLayout inputContainer;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final View replyTargetBg;

    /**
     * A constraint helper from the ConstraintLayout library, looked up by ID like the other views.
     */
    @NonNull
    public final Group replyTargetGroup;

    @NonNull
    public final BaseTextView replyTargetText;

    @NonNull
    public final BaseTextView sendBtn;

    /**
     * Assigns each reference as passed. bind is what ensures they came from the layout.
     */
    public ViewEnterCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageViewSwitcher avatar,
            @NonNull BaseTextView cancelReplyTargetText, @NonNull BaseTextView countCharText,
            @NonNull RelativeLayout inputContainer, @NonNull EditText inputText,
            @NonNull View replyTargetBg, @NonNull Group replyTargetGroup,
            @NonNull BaseTextView replyTargetText, @NonNull BaseTextView sendBtn) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.cancelReplyTargetText = cancelReplyTargetText;
        this.countCharText = countCharText;
        this.inputContainer = inputContainer;
        this.inputText = inputText;
        this.replyTargetBg = replyTargetBg;
        this.replyTargetGroup = replyTargetGroup;
        this.replyTargetText = replyTargetText;
        this.sendBtn = sendBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root from inflate or bind. Callers add this to their hierarchy to show the
        // whole entry bar.
        return rootView;
    }

    @NonNull
    public static ViewEnterCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, which leaves the root detached and without parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEnterCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so bind receives the layout's root. A given parent
        // only supplies layout parameters here.
        View root = inflater.inflate(R.layout.view_enter_comment, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires parent to be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEnterCommentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup below breaks out of this block, skips the constructor call and falls
        // through to the throw.
        missingId: {
            id = R.id.avatar;
            CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.cancel_reply_target_text;
            BaseTextView cancelReplyTargetText = ViewBindings.findChildViewById(rootView, id);
            if (cancelReplyTargetText == null) {
                break missingId;
            }

            id = R.id.count_char_text;
            BaseTextView countCharText = ViewBindings.findChildViewById(rootView, id);
            if (countCharText == null) {
                break missingId;
            }

            id = R.id.input_container;
            RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            id = R.id.input_text;
            // The result is cast to EditText on assignment. A view with this ID of another class
            // throws ClassCastException.
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.reply_target_bg;
            View replyTargetBg = ViewBindings.findChildViewById(rootView, id);
            if (replyTargetBg == null) {
                break missingId;
            }

            id = R.id.reply_target_group;
            // Lookup order matters only for the error: if both this view and a later one are
            // missing, this ID is the one reported.
            Group replyTargetGroup = ViewBindings.findChildViewById(rootView, id);
            if (replyTargetGroup == null) {
                break missingId;
            }

            id = R.id.reply_target_text;
            BaseTextView replyTargetText = ViewBindings.findChildViewById(rootView, id);
            if (replyTargetText == null) {
                break missingId;
            }

            id = R.id.send_btn;
            BaseTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all lookups. A wrong root type
            // is therefore detected only once every child has been found.
            return new ViewEnterCommentBinding((ConstraintLayout) rootView, avatar,
                    cancelReplyTargetText, countCharText, inputContainer, inputText, replyTargetBg,
                    replyTargetGroup, replyTargetText, sendBtn);
        }
        // id still holds the failing lookup's ID, which getResourceName turns into a readable
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
