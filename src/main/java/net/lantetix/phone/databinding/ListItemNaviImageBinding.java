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
import net.lantetix.phone.widget.IndicatorImage;

/**
 * The type List item navi image binding.
 */
public final class ListItemNaviImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorImage image;

  @NonNull
  public final ConstraintLayout naviImageRoot;

  public ListItemNaviImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorImage image, @NonNull ConstraintLayout naviImageRoot) {
    this.rootView = rootView;
    this.image = image;
    this.naviImageRoot = naviImageRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item navi image binding.
   *
   * @param inflater the inflater
   *
   * @return the list item navi image binding
   */
  @NonNull
  public static ListItemNaviImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item navi image binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item navi image binding
   */
  @NonNull
  public static ListItemNaviImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_navi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item navi image binding.
   *
   * @param rootView the root view
   *
   * @return the list item navi image binding
   */
  @NonNull
  public static ListItemNaviImageBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Only image is looked up, so it is the only id a failure can report.
    missingId: {
      id = R.id.image;
      IndicatorImage image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // naviImageRoot is the root view itself. The cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      ConstraintLayout naviImageRoot = (ConstraintLayout) rootView;

      return new ListItemNaviImageBinding((ConstraintLayout) rootView, image, naviImageRoot);
    }
    // Reached only when image is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
