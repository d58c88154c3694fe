/*
 * Binds a row layout whose root is itself an IndicatorImage, so no child lookups are needed: bind
 * casts the given view and stores that one object as both root and shortIndicatorImg.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * A view binding class for the layout of {@link R.layout#list_item_shorts_horizontal}
 */
public final class ListItemShortsHorizontalBinding
        implements ViewBinding {
    /** The root view of the layout */
    public final IndicatorImage root;

    // [START] Views
    @NonNull
    public final IndicatorImage shortIndicatorImg;
    // [END] Views
    public ListItemShortsHorizontalBinding(IndicatorImage root, IndicatorImage shortIndicatorImg) {
        this.root = root;
        this.shortIndicatorImg = shortIndicatorImg;
    }

    /**
     * Returns the same object as shortIndicatorImg.
     */
    @Override
    @NonNull
    public IndicatorImage getRoot() {
        return this.root;
    }

    /**
     * Inflates with attachToRoot false so the container only supplies layout parameters; the view
     * is added by hand when attached is true, which requires a non-null container.
     */
    @NonNull
    public static ListItemShortsHorizontalBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                          @Nullable ViewGroup container, boolean attached) {
        View view = layoutInflater.inflate(R.layout.list_item_shorts_horizontal, container, false);
        if (attached) {
            container.addView(view);
        }

        return ListItemShortsHorizontalBinding.bind(view);
    }

    @NonNull
    public static ListItemShortsHorizontalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListItemShortsHorizontalBinding bind(@NonNull View view) {
        // Null is rejected explicitly with the message rootView, since there is no child lookup
        // whose ID could be reported.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not an IndicatorImage fails here with ClassCastException.
        IndicatorImage shortIndicatorImg = (IndicatorImage) view;
        return new ListItemShortsHorizontalBinding(shortIndicatorImg, shortIndicatorImg);
    }
}
