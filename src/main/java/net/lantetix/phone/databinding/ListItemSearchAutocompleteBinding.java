/*
 * Wraps the autocomplete suggestion row: either inflate overload builds the row from its layout
 * and hands it to bind, which finds the single required text child and keeps it together with the
 * ConstraintLayout root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout of {@link R.layout#list_item_search_autocomplete}
 */
public final class ListItemSearchAutocompleteBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final ConstraintLayout root;

    // [START] Views
    @NonNull
    public final BaseTextView tvText;

    // [END] Views
    public ListItemSearchAutocompleteBinding(
            ConstraintLayout root,
            BaseTextView tvText
    ) {
        this.root = root;
        this.tvText = tvText;
    }

    /**
     * Returns the view that was passed to bind, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * The container lends layout parameters during inflation, but the view is added to it only
     * when attached is true, which then requires a non-null container.
     */
    @NonNull
    public static ListItemSearchAutocompleteBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                            @Nullable ViewGroup container,
                                                            boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_search_autocomplete, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemSearchAutocompleteBinding.bind(view);
    }

    @NonNull
    public static ListItemSearchAutocompleteBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the row detached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Only one child is required; if tvText is absent, id still holds R.id.tv_text and the
     * exception message names that view.
     */
    @NonNull
    public static ListItemSearchAutocompleteBinding bind(@NonNull View view) {
        int id;
        {
            final int attrId_tv_text = R.id.tv_text;
            id = attrId_tv_text;
            BaseTextView tvText = ViewBindings.findChildViewById(view, attrId_tv_text);
            if (tvText != null) {
                // The root is cast only after the lookup succeeded, so a wrong root type shows up
                // as ClassCastException, not as a missing ID.
                return new ListItemSearchAutocompleteBinding((ConstraintLayout) view, tvText);
            }
        }
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
