/*
 * Binds the check cell item layout: a checkbox, an arrow image, a touch target, three text views
 * and a constraint barrier, each as a typed field. Either inflate overload inflates the item
 * layout and delegates to bind. bind resolves the seven child IDs in a fixed order and returns a
 * binding only when all are present. Otherwise it throws with the name of the first missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemCheckCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The Barrier is a ConstraintLayout helper rather than a visible widget, but it is bound like
   * the other views and so must also exist in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView imgArrow;

  /**
   * Plain View type, so bind accepts any view carrying the touch_view ID.
   */
  @NonNull
  public final View touchView;

  @NonNull
  public final BaseTextView tvContent;

  @NonNull
  public final BaseTextView tvPrimary;

  @NonNull
  public final BaseTextView tvSecondary;

  public ItemCheckCellBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CheckBox checkBox, @NonNull ImageView imgArrow, @NonNull View touchView,
      @NonNull BaseTextView tvContent, @NonNull BaseTextView tvPrimary,
      @NonNull BaseTextView tvSecondary) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkBox = checkBox;
    this.imgArrow = imgArrow;
    this.touchView = touchView;
    this.tvContent = tvContent;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the item root receives no container layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.item_check_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported below.
    int id;
    // Lookups stop at the first null, so when several views are missing only the earliest one in
    // this order is reported.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.touch_view;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      BaseTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      BaseTextView tvPrimary = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimary == null) {
        break missingId;
      }

      id = R.id.tv_secondary;
      BaseTextView tvSecondary = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondary == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A different root class fails with ClassCastException
      // instead of the missing-view message.
      return new ItemCheckCellBinding((ConstraintLayout) rootView, barrier, checkBox, imgArrow,
          touchView, tvContent, tvPrimary, tvSecondary);
    }
    // For example, a layout lacking both tv_primary and tv_secondary breaks at tv_primary, so this
    // resolves and reports only that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
