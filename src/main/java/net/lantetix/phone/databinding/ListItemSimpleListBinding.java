/*
 * Binds a simple list row made of a ConstraintLayout root and one required title text view; both
 * inflate overloads inflate the layout and defer to bind, which does the lookup and reports a
 * missing title by its resource name.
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
 * A view binding class for the layout of {@link R.layout#list_item_simple_list}
 */
public final class ListItemSimpleListBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final ConstraintLayout root;

    // [START] Views
    @NonNull
    public final BaseTextView title;
    // [END] Views
    public ListItemSimpleListBinding(ConstraintLayout root, BaseTextView title) {
        this.root = root;
        this.title = title;
    }

    /**
     * Returns the root that was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * The container is used for layout parameters only; the view joins it through addView only
     * when attached is true, so a true flag needs a non-null container.
     */
    @NonNull
    public static ListItemSimpleListBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                    @Nullable ViewGroup container,
                                                    boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_simple_list, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemSimpleListBinding.bind(view);
    }

    /**
     * Inflates with no parent, leaving the view detached and without parent layout parameters.
     */
    @NonNull
    public static ListItemSimpleListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListItemSimpleListBinding bind(@NonNull View view) {
        // id records the ID being searched so the failure path can name it; with a single child it
        // is always R.id.title when the exception is thrown.
        int id;
        {
            final int attrId_title = R.id.title;
            id = attrId_title;
            BaseTextView title = ViewBindings.findChildViewById(view, attrId_title);
            if (title != null) {
                // The root is cast after the title lookup, so a non-ConstraintLayout root fails
                // with ClassCastException.
                return new ListItemSimpleListBinding((ConstraintLayout) view, title);
            }
        }
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
