/*
 * Binds the list_item_favorite_channel layout, a ConstraintLayout root with an ImageView and a
 * BaseTextView found by id. bind looks up frame before title and stops at the first that is
 * missing, throwing with its resource name. inflate builds the tree and passes it to bind.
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

/**
 * Wrapper for the XML layout file of R.layout.list_item_favorite_channel
 */
public final class ListItemFavoriteChannelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull public final ImageView frame;

  @NonNull public final BaseTextView title;

  public ListItemFavoriteChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView frame, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.frame = frame;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs the layout parameters only; attaching, if requested, is left to the addView
    // below.
    View root = inflater.inflate(R.layout.list_item_favorite_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFavoriteChannelBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.frame;
      // Example: in a layout with title but no frame, this returns null, id stays R.id.frame, and
      // title is not looked up.
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemFavoriteChannelBinding((ConstraintLayout) rootView, frame, title);
    }
    // getResources() on the root resolves the numeric id; this lookup runs only on the failure
    // path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
