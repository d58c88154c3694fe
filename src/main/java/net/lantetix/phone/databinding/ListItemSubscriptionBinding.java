/*
 * Binds a subscription row with a ConstraintLayout root, three FontScaleTextView texts, an image,
 * an EtToggleView and a separate plain View for the toggle's touch area. inflate builds the layout
 * and passes it to bind, which looks up the six children in a fixed order and builds the binding
 * only once each one is found. The first absent child ends the chain and is named by its resource
 * name in a NullPointerException, so later children are never looked up.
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

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

/**
 * A view binding class for the layout of {@link R.layout#list_item_subscription}
 */
public final class ListItemSubscriptionBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final ConstraintLayout root;

    // [START] Views
    @NonNull
    public final FontScaleTextView description;
    /**
     * All fields are final and set once; when the object comes from bind, none of them is null.
     */
    @NonNull
    public final CircularPrefixView image;
    @NonNull
    public final View subscriptionCheckBoxTouchArea;
    /**
     * The toggle and its touch area are distinct views with distinct IDs, so both lookups must
     * succeed for bind to return.
     */
    @NonNull
    public final EtToggleView subscriptionCheckBoxWithText;
    @NonNull
    public final FontScaleTextView subtitle;
    @NonNull
    public final FontScaleTextView title;
    // [END] Views
    public ListItemSubscriptionBinding(
            ConstraintLayout root,
            FontScaleTextView description,
            CircularPrefixView image,
            View subscriptionCheckBoxTouchArea,
            EtToggleView subscriptionCheckBoxWithText,
            FontScaleTextView subtitle,
            FontScaleTextView title
    ) {
        this.root = root;
        this.description = description;
        this.image = image;
        this.subscriptionCheckBoxTouchArea = subscriptionCheckBoxTouchArea;
        this.subscriptionCheckBoxWithText = subscriptionCheckBoxWithText;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Returns the view bind received, cast to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false and adds the view to the container only when attached is
     * true; a true flag therefore needs a non-null container.
     */
    @NonNull
    public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup container,
                                                      boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_subscription, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemSubscriptionBinding.bind(view);
    }

    /**
     * Inflates with no parent, so the row stays detached.
     */
    @NonNull
    public static ListItemSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Lookup order is description, image, touch area, toggle, subtitle, title; a layout missing
     * both image and subtitle reports only image, because the chain stops at the first failure.
     */
    @NonNull
    public static ListItemSubscriptionBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when a check fails it still holds the ID that
        // could not be found.
        int id;
        {
            final int attrId_description = R.id.description;
            id = attrId_description;
            FontScaleTextView description = ViewBindings.findChildViewById(view, attrId_description);
            if (description != null) {
                final int attrId_image = R.id.image;
                id = attrId_image;
                CircularPrefixView image = ViewBindings.findChildViewById(view, attrId_image);
                if (image != null) {
                    final int attrId_subscription_check_box_touch_area = R.id.subscription_check_box_touch_area;
                    id = attrId_subscription_check_box_touch_area;
                    View subscriptionCheckBoxTouchArea = ViewBindings.findChildViewById(view, attrId_subscription_check_box_touch_area);
                    if (subscriptionCheckBoxTouchArea != null) {
                        final int attrId_subscription_check_box_with_text = R.id.subscription_check_box_with_text;
                        id = attrId_subscription_check_box_with_text;
                        EtToggleView subscriptionCheckBoxWithText = ViewBindings.findChildViewById(view, attrId_subscription_check_box_with_text);
                        if (subscriptionCheckBoxWithText != null) {
                            final int attrId_subtitle = R.id.subtitle;
                            id = attrId_subtitle;
                            FontScaleTextView subtitle = ViewBindings.findChildViewById(view, attrId_subtitle);
                            if (subtitle != null) {
                                final int attrId_title = R.id.title;
                                id = attrId_title;
                                FontScaleTextView title = ViewBindings.findChildViewById(view, attrId_title);
                                if (title != null) {
                                    // All six children were found; the root is cast only now, so a
                                    // root that is not a ConstraintLayout surfaces as
                                    // ClassCastException rather than as a missing ID.
                                    return new ListItemSubscriptionBinding(
                                            (ConstraintLayout) view, description, image,
                                            subscriptionCheckBoxTouchArea, subscriptionCheckBoxWithText,
                                            subtitle, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the package:type/entry name of the first missing child, for
        // example the touch area's name when description and image exist but it does not.
        String missingId_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_name));

    }
}
