/*
 * Wraps a small layout that holds a divider and a title under a LinearLayout root. inflate creates
 * the view tree and hands it to bind. bind finds both children by ID and throws naming the first
 * one that is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for R.layout.view_see_all_task
 *
 */
public final class ViewSeeAllTaskBinding implements ViewBinding{
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    /**
     * Keeps the views as given. bind ensures each one came from the layout.
     */
    public ViewSeeAllTaskBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSeeAllTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSeeAllTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so bind receives the layout's root. The parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.view_see_all_task, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSeeAllTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If divider is missing, title is never looked up, so only divider's ID is reported.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; another type throws ClassCastException.
            return new ViewSeeAllTaskBinding((LinearLayout) rootView, divider, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
