/*
 * Holds typed references to the views of one program list row, built either by inflating the row
 * layout or by binding a view that is already inflated. Both inflate overloads end in bind, which
 * looks up six required children by ID under the given view and stops at the first one that is
 * absent, throwing with that view's resource name. The result keeps the root and every child in
 * final fields, so callers reach the views without further ID lookups.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

/**
 * A view binding class for the layout of {@link R.layout#list_item_program_view}
 */
public final class ListItemProgramViewBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final ConstraintLayout root;

    // [START] Views
    @NonNull
    public final BaseTextView description;
    /**
     * When the object comes from bind, each child field is set only after its lookup returned
     * non-null, so none of them is null; the public constructor itself checks nothing.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView orderIcon;
    @NonNull
    public final CircularPrefixView programIcon;
    @NonNull
    public final BaseTextView title;
    @NonNull
    public final EtToggleView toggleView;
    // [END] Views
    public ListItemProgramViewBinding(
            ConstraintLayout root,
            BaseTextView description,
            View divider,
            ImageView orderIcon,
            CircularPrefixView programIcon,
            BaseTextView title,
            EtToggleView toggleView
    ) {
        this.root = root;
        this.description = description;
        this.divider = divider;
        this.orderIcon = orderIcon;
        this.programIcon = programIcon;
        this.title = title;
        this.toggleView = toggleView;
    }

    /**
     * Returns the same view that bind received as its argument, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters, then
     * adds the view by hand when attached is true; in that case the container must be non-null,
     * because addView is called on it directly.
     */
    @NonNull
    public static ListItemProgramViewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                     @Nullable ViewGroup container,
                                                     boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_program_view, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemProgramViewBinding.bind(view);
    }

    /**
     * With no parent, the root gets no layout parameters from a container and stays detached.
     */
    @NonNull
    public static ListItemProgramViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Throws NullPointerException instead of returning when a required child is missing; if every
     * child is found but the view is not a ConstraintLayout, the cast at construction throws
     * ClassCastException instead.
     */
    @NonNull
    public static ListItemProgramViewBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so after a failed check it names
        // exactly the missing view. Example: description found, divider not found, so id ends as
        // R.id.divider and the later lookups never run.
        int id;
        {
            final int attrId_description = R.id.description;
            id = attrId_description;
            BaseTextView description = ViewBindings.findChildViewById(view, attrId_description);
            if (description != null) {
                final int attrId_divider = R.id.divider;
                id = attrId_divider;
                View divider = ViewBindings.findChildViewById(view, attrId_divider);
                if (divider != null) {
                    final int attrId_order_icon = R.id.order_icon;
                    id = attrId_order_icon;
                    ImageView orderIcon = ViewBindings.findChildViewById(view, attrId_order_icon);
                    if (orderIcon != null) {
                        final int attrId_program_icon = R.id.program_icon;
                        id = attrId_program_icon;
                        CircularPrefixView programIcon = ViewBindings.findChildViewById(view, attrId_program_icon);
                        if (programIcon != null) {
                            final int attrId_title = R.id.title;
                            id = attrId_title;
                            BaseTextView title = ViewBindings.findChildViewById(view, attrId_title);
                            if (title != null) {
                                final int attrId_toggle_view = R.id.toggle_view;
                                id = attrId_toggle_view;
                                EtToggleView toggleView = ViewBindings.findChildViewById(view, attrId_toggle_view);
                                if (toggleView != null) {
                                    // Reached only when all six lookups succeeded; the root is
                                    // cast here, after the lookups.
                                    return new ListItemProgramViewBinding(
                                            (ConstraintLayout) view, description, divider,
                                            orderIcon, programIcon, title, toggleView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored int into a readable package:type/entry name for the
        // message; with nothing found at all, the message names description, the first lookup.
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
