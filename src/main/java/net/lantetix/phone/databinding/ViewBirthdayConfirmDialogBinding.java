/*
 * Wraps the birthday confirmation dialog layout and gives typed references to its texts, image,
 * divider and two buttons. inflate creates the view tree and hands it to bind. bind checks each
 * required child by ID in a fixed order and builds the binding once all are found. Otherwise it
 * throws with the resource name of the first one missing. The root itself also serves as the
 * dialog field.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for R.layout.view_birthday_confirm_dialog
 *
 */
public final class ViewBirthdayConfirmDialogBinding implements ViewBinding{
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final Button confirmBtn;

    @NonNull
    public final TextView confirmHint;

    /**
     * Same object as rootView, since bind assigns the root to both.
     */
    @NonNull
    public final LinearLayout dialog;

    @NonNull
    public final View divider;

    @NonNull
    public final Button doNotRemindTodayBtn;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * Takes the views as given. Only bind checks that each one was found.
     */
    public ViewBirthdayConfirmDialogBinding(@NonNull LinearLayout rootView,
            @NonNull TextView birthdayText, @NonNull Button confirmBtn,
            @NonNull TextView confirmHint, @NonNull LinearLayout dialog, @NonNull View divider,
            @NonNull Button doNotRemindTodayBtn, @NonNull ImageView img,
            @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.birthdayText = birthdayText;
        this.confirmBtn = confirmBtn;
        this.confirmHint = confirmHint;
        this.dialog = dialog;
        this.divider = divider;
        this.doNotRemindTodayBtn = doNotRemindTodayBtn;
        this.img = img;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBirthdayConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated without parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewBirthdayConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root. The parent still shapes the
        // root's layout parameters, and attachment is done below only when asked for.
        View root = inflater.inflate(R.layout.view_birthday_confirm_dialog, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBirthdayConfirmDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.birthday_text;
            TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayText == null) {
                break missingId;
            }

            id = R.id.confirm_btn;
            Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.confirm_hint;
            TextView confirmHint = ViewBindings.findChildViewById(rootView, id);
            if (confirmHint == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root. A different root type throws ClassCastException,
            // not the missing-ID error.
            LinearLayout dialog = (LinearLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.do_not_remind_today_btn;
            Button doNotRemindTodayBtn = ViewBindings.findChildViewById(rootView, id);
            if (doNotRemindTodayBtn == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // Last lookup: if title is missing, every earlier view was found, and id names title
            // alone.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All lookups have succeeded by this point, so no field of the binding is null.
            return new ViewBirthdayConfirmDialogBinding((LinearLayout) rootView, birthdayText,
                    confirmBtn, confirmHint, dialog, divider, doNotRemindTodayBtn, img, message,
                    title);
        }
        // Converts the numeric ID of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
