/*
 * Gives typed access to the nine child views of the view_task_item layout, plus its FrameLayout
 * root. The inflate overloads create the layout and hand its root to bind, which can also wrap a
 * view inflated elsewhere. bind looks up the children in a fixed order while remembering the
 * current id. It stops at the first child not found and throws an exception that names it, so a
 * binding built by bind never holds a null view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ViewTaskItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout, and the value getRoot returns.
     */
    public final FrameLayout rootView;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final BaseTextView description;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    public final TextView point;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressBarText;

    @NonNull
    public final BaseTextView taskBtn;

    @NonNull
    public final BaseTextView title;

    /**
     * Assigns the arguments without null checks. bind is the path that ensures every view exists.
     */
    public ViewTaskItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIcon,
            @NonNull ConstraintLayout container, @NonNull BaseTextView description,
            @NonNull ImageView lockIcon, @NonNull TextView point,
            @NonNull ProgressBar progressBar, @NonNull TextView progressBarText,
            @NonNull BaseTextView taskBtn, @NonNull BaseTextView title) {
        this.rootView = rootView;
        this.coinIcon = coinIcon;
        this.container = container;
        this.description = description;
        this.lockIcon = lockIcon;
        this.point = point;
        this.progressBar = progressBar;
        this.progressBarText = progressBarText;
        this.taskBtn = taskBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root detached, with no parent to supply its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTaskItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Adding the view waits for attachToParent,
        // so bind gets the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.view_task_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTaskItemBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Any null lookup breaks out of this block with id still set to the failing view, so later
        // lookups are skipped. If both lock_icon and title are missing, lock_icon is the one
        // reported.
        missingId: {
            id = R.id.coin_icon;
            ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
            if (coinIcon == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.description;
            // The declared type is BaseTextView, so the view with this id must be one. A view of
            // another class fails the cast on assignment instead of reaching the null check.
            BaseTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.lock_icon;
            ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.point;
            TextView point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_text;
            TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
            if (progressBarText == null) {
                break missingId;
            }

            id = R.id.task_btn;
            BaseTextView taskBtn = ViewBindings.findChildViewById(rootView, id);
            if (taskBtn == null) {
                break missingId;
            }

            id = R.id.title;
            BaseTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Argument order must match the constructor. coinIcon and lockIcon, point and
            // progressBarText, and description, taskBtn and title share types, so swapping any of
            // them still compiles but binds the wrong view.
            return new ViewTaskItemBinding((FrameLayout) rootView, coinIcon, container,
                    description, lockIcon, point, progressBar, progressBarText, taskBtn, title);
        }
        // Only a break reaches here. The id of the first missing view becomes its full resource
        // name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
