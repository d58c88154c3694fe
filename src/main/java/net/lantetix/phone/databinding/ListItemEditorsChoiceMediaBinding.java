/*
 * Binds the list_item_editors_choice_media layout, a CardView root with one IndicatorImage found
 * by id. bind returns a binding that holds the root twice, as rootView and shortVideoItemRootView,
 * plus the image. If the image is absent, it throws with the name of indicator_img instead.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * Wrapper for the XML layout file of R.layout.list_item_editors_choice_media
 */
public final class ListItemEditorsChoiceMediaBinding implements ViewBinding {
  public final CardView rootView;

  @NonNull public final IndicatorImage indicatorImg;

  /**
   * bind fills this with the root view itself, cast to CardView.
   */
  @NonNull public final CardView shortVideoItemRootView;

  public ListItemEditorsChoiceMediaBinding(@NonNull CardView rootView,
      @NonNull IndicatorImage indicatorImg, @NonNull CardView shortVideoItemRootView) {
    this.rootView = rootView;
    this.indicatorImg = indicatorImg;
    this.shortVideoItemRootView = shortVideoItemRootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEditorsChoiceMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEditorsChoiceMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater) passes a null parent and false, so the root gets no parent layout
    // parameters and is not attached.
    View root = inflater.inflate(R.layout.list_item_editors_choice_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEditorsChoiceMediaBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.indicator_img;
      // Looks only below the root, so an id carried by the root itself would not be found here.
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      CardView shortVideoItemRootView = (CardView) rootView;

      return new ListItemEditorsChoiceMediaBinding((CardView) rootView, indicatorImg,
          shortVideoItemRootView);
    }
    // With a single lookup, id here can only be R.id.indicator_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
