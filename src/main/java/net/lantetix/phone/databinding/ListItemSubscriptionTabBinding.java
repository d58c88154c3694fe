/*
 * Binds a tab item whose whole layout is one BaseTextView: bind casts the given view and stores
 * that same object as both root and title, with no child lookups.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout of {@link R.layout#list_item_subscription_tab}
 */
public final class ListItemSubscriptionTabBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final BaseTextView root;

    // [START] Views
    @NonNull
    public final BaseTextView title;
    // [END] Views
    public ListItemSubscriptionTabBinding(BaseTextView root, BaseTextView title) {
        this.root = root;
        this.title = title;
    }

    /**
     * Returns the same object as title.
     */
    @Override
    @NonNull
    public BaseTextView getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false and adds the view itself to the container only when
     * attached is true, so a true flag needs a non-null container.
     */
    @NonNull
    public static ListItemSubscriptionTabBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                         @Nullable ViewGroup container,
                                                         boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_subscription_tab, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemSubscriptionTabBinding.bind(view);
    }

    @NonNull
    public static ListItemSubscriptionTabBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the tab view stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListItemSubscriptionTabBinding bind(@NonNull View view) {
        // Null is rejected explicitly with the message rootView, since there is no child ID to
        // report.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a BaseTextView fails here with ClassCastException.
        BaseTextView title = (BaseTextView) view;
        return new ListItemSubscriptionTabBinding(title, title);
    }
}
