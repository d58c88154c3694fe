/*
 * Wraps a layout whose root is a single TextView, which serves as both the root and the title.
 * bind does no lookups, only a null check and a cast.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * A view binding class for R.layout.view_task_description
 *
 */
public final class ViewTaskDescriptionBinding implements ViewBinding{
    @NonNull
    public final TextView rootView;

    /**
     * Same object as rootView, since bind assigns the root to both.
     */
    @NonNull
    public final TextView title;

    public ViewTaskDescriptionBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTaskDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_task_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTaskDescriptionBinding bind(@NonNull View rootView) {
        // The explicit null check throws a NullPointerException naming the parameter, instead of
        // failing later at the cast or in the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView title = (TextView) rootView;

        return new ViewTaskDescriptionBinding((TextView) rootView, title);
    }
}
