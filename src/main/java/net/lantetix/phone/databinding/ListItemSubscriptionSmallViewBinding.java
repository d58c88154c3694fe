/*
 * Binds a compact subscription row whose root is a RelativeLayout holding a ConstraintLayout
 * circle container, a Guideline, two CircularPrefixView views and a title text. bind resolves the
 * five children in a nested chain and throws with the resource name of the first one it cannot
 * find, while inflate builds the layout and calls bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;

/**
 * A view binding class for the layout of {@link R.layout#list_item_subscription_small_view}
 */
public final class ListItemSubscriptionSmallViewBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final RelativeLayout root;

    // [START] Views
    @NonNull
    public final ConstraintLayout circleContainer;
    /**
     * The Guideline is looked up like any other child, so bind fails unless the layout has a view
     * with the guideline ID.
     */
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final CircularPrefixView image;
    /**
     * label has the same type as image but is a different child, found under its own ID.
     */
    @NonNull
    public final CircularPrefixView label;
    @NonNull
    public final BaseTextView title;
    // [END] Views
    public ListItemSubscriptionSmallViewBinding(
            RelativeLayout root,
            ConstraintLayout circleContainer,
            Guideline guideline,
            CircularPrefixView image,
            CircularPrefixView label,
            BaseTextView title
    ) {
        this.root = root;
        this.circleContainer = circleContainer;
        this.guideline = guideline;
        this.image = image;
        this.label = label;
        this.title = title;
    }

    /**
     * Returns the RelativeLayout that bind received, not the inner circleContainer.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false, so the container supplies only layout parameters; the view
     * is added by hand when attached is true, which requires a non-null container.
     */
    @NonNull
    public static ListItemSubscriptionSmallViewBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                               @Nullable ViewGroup container,
                                                               boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_subscription_small_view, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemSubscriptionSmallViewBinding.bind(view);
    }

    /**
     * Inflates without a parent, leaving the row detached.
     */
    @NonNull
    public static ListItemSubscriptionSmallViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Lookup order is circle container, guideline, image, label, title; only the first missing one
     * is reported, because the chain stops there.
     */
    @NonNull
    public static ListItemSubscriptionSmallViewBinding bind(@NonNull View view) {
        // id holds the ID of the current lookup, so a failure at label leaves R.id.label for the
        // message.
        int id;
        {
            final int attrId_circle_container = R.id.circle_container;
            id = attrId_circle_container;
            ConstraintLayout circleContainer = ViewBindings.findChildViewById(view, attrId_circle_container);
            if (circleContainer != null) {
                final int attrId_guideline = R.id.guideline;
                id = attrId_guideline;
                Guideline guideline = ViewBindings.findChildViewById(view, attrId_guideline);
                if (guideline != null) {
                    final int attrId_image = R.id.image;
                    id = attrId_image;
                    CircularPrefixView image = ViewBindings.findChildViewById(view, attrId_image);
                    if (image != null) {
                        final int attrId_label = R.id.label;
                        id = attrId_label;
                        CircularPrefixView label = ViewBindings.findChildViewById(view, attrId_label);
                        if (label != null) {
                            final int attrId_title = R.id.title;
                            id = attrId_title;
                            BaseTextView title = ViewBindings.findChildViewById(view, attrId_title);
                            if (title != null) {
                                // The cast to RelativeLayout comes after all five lookups, so a
                                // wrong root type throws ClassCastException rather than a
                                // missing-ID error.
                                return new ListItemSubscriptionSmallViewBinding(
                                        (RelativeLayout) view, circleContainer, guideline, image,
                                        label, title);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the stored ID into its resource name and throws NullPointerException with it.
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
