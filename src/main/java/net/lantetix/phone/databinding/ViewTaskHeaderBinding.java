/*
 * Holds typed references to the views of the view_task_header layout so callers can reach them
 * without their own lookups. Either inflate overload creates the layout and passes its root to
 * bind. bind can also wrap a view that was inflated elsewhere. It looks up the five child views by
 * id in a fixed order and builds the binding from them. A missing child stops construction with an
 * exception naming the first absent id, so a binding built by bind never holds a null view.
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

import net.lantetix.phone.R;

public final class ViewTaskHeaderBinding implements ViewBinding {
    /**
     * The view that bind received, cast to FrameLayout. getRoot returns it.
     */
    public final FrameLayout rootView;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView title;

    /**
     * Stores the views as given without checking them. Only bind guarantees that none is null.
     */
    public ViewTaskHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView coinIcon,
            @NonNull ConstraintLayout container, @NonNull ImageView icon,
            @NonNull ProgressBar progressBar, @NonNull TextView title) {
        this.rootView = rootView;
        this.coinIcon = coinIcon;
        this.container = container;
        this.icon = icon;
        this.progressBar = progressBar;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTaskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attachment, the root is returned detached, and the caller must add
        // it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTaskHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens in the next step, so bind always receives the inflated root rather
        // than the parent.
        View root = inflater.inflate(R.layout.view_task_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTaskHeaderBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be reported by name.
        int id;
        // Each lookup sets id before searching, and a null result breaks to the error path after
        // this block. The return inside runs only when all five views are found. For example, if
        // icon and title are both absent, the break at icon fires first, so icon's id is reported.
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

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, or this cast throws ClassCastException instead of
            // the missing-view exception.
            return new ViewTaskHeaderBinding((FrameLayout) rootView, coinIcon, container, icon, progressBar, title);
        }
        // Reached only through a break. getResourceName turns the stored id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
