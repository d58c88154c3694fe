/*
 * Binds the layout_subcategory_follow layout, whose top view is a RelativeLayout, to its avatar,
 * title, follow toggle and two border views. Inflation always ends in bind. bind looks up the five
 * children in a fixed order, then either returns a binding holding all of them or throws with the
 * resource name of the first one missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class LayoutSubcategoryFollowBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircularPrefixView avatar;

  /**
   * Typed as plain View, so code that needs a narrower type must cast it itself.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final EtToggleView followBtn;

  @NonNull
  public final FontScaleTextView subcategoryTitle;

  @NonNull
  public final View topBorder;

  public LayoutSubcategoryFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularPrefixView avatar, @NonNull View bottomBorder,
      @NonNull EtToggleView followBtn, @NonNull FontScaleTextView subcategoryTitle,
      @NonNull View topBorder) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomBorder = bottomBorder;
    this.followBtn = followBtn;
    this.subcategoryTitle = subcategoryTitle;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubcategoryFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the inflater builds no layout parameters for the top view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubcategoryFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflated view. A true attachToParent then
    // calls addView on it, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_subcategory_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubcategoryFollowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure names the missing one.
    int id;
    // The order of the lookups decides which id a failure reports when several views are absent:
    // avatar is checked first and top_border last.
    missingId: {
      id = R.id.avatar;
      CircularPrefixView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom_border;
      // Because the variable is a plain View, the lookup accepts whatever view class the layout
      // uses for this id.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      EtToggleView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.subcategory_title;
      FontScaleTextView subcategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryTitle == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout. It
      // runs only once all five children have been found.
      return new LayoutSubcategoryFollowBinding((RelativeLayout) rootView, avatar, bottomBorder,
          followBtn, subcategoryTitle, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in package:type/name form, not the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
