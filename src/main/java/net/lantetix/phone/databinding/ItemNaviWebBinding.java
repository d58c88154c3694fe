/*
 * Binds a card layout whose CardView root holds a NaviView. inflate builds the tree, and bind
 * checks the single child by id, throwing with its resource name if absent. bind then uses the
 * root for both the root and container fields.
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
import net.lantetix.phone.widget.NaviView;

public final class ItemNaviWebBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final NaviView naviView;

  /**
   * Same object as root; bind casts rootView for both.
   */
  @NonNull
  public final CardView naviWebContainer;

  public ItemNaviWebBinding(@NonNull CardView root, @NonNull NaviView naviView,
      @NonNull CardView naviWebContainer) {
    this.root = root;
    this.naviView = naviView;
    this.naviWebContainer = naviWebContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemNaviWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNaviWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; with attachToParent true it must also be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.item_navi_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNaviWebBinding bind(@NonNull View rootView) {
    int id;

    // With one required child, the missing-id error is thrown inline instead of through a labeled
    // block.
    id = R.id.navi_view;
    NaviView naviView = ViewBindings.findChildViewById(rootView, id);
    if (naviView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // ClassCastException if the layout root is not a CardView.
    CardView naviWebContainer = (CardView) rootView;

    return new ItemNaviWebBinding((CardView) rootView, naviView, naviWebContainer);
  }
}
