/*
 * Wraps the login reward dialog layout: a title, an image, a divider and two buttons. inflate
 * builds the view tree and passes it to bind. bind finds each required child by ID and builds the
 * binding only when all of them are present. Otherwise it throws with the resource name of the
 * first missing ID. The root itself also fills the dialog field.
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
 * A view binding class for R.layout.view_login_reward_dialog
 *
 */
public final class ViewLoginRewardDialogBinding implements ViewBinding{
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button closeBtn;

    /**
     * Same object as rootView, because bind assigns the root to both.
     */
    @NonNull
    public final LinearLayout dialog;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView img;

    @NonNull
    public final Button moreCoinBtn;

    @NonNull
    public final TextView title;

    public ViewLoginRewardDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button closeBtn, @NonNull LinearLayout dialog, @NonNull View divider,
            @NonNull ImageView img, @NonNull Button moreCoinBtn, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.dialog = dialog;
        this.divider = divider;
        this.img = img;
        this.moreCoinBtn = moreCoinBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoginRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is inflated detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoginRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind gets the layout's root. A given parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.view_login_reward_dialog, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoginRewardDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close_btn;
            Button closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            // This cast runs before the remaining lookups. A root that is not a LinearLayout
            // throws ClassCastException here, before divider, img, moreCoinBtn and title are
            // checked.
            LinearLayout dialog = (LinearLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.more_coin_btn;
            Button moreCoinBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreCoinBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Every lookup has succeeded here, so all constructor arguments are non-null.
            return new ViewLoginRewardDialogBinding((LinearLayout) rootView, closeBtn, dialog,
                    divider, img, moreCoinBtn, title);
        }
        // id names the lookup that failed, and getResourceName makes it readable for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
