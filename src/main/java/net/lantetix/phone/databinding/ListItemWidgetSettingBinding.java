/*
 * Holds the three children of a widget settings row: a divider, an ImageView and a BaseTextView,
 * under a ConstraintLayout root. The inflate overloads build the layout and defer to bind. bind
 * finds each child by id in order and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class ListItemWidgetSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final BaseTextView tvWidgetName;

  /**
   * Stores the four references as given; bind is the only shown caller and passes them only after
   * every lookup succeeds.
   */
  public ListItemWidgetSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imgMove, @NonNull BaseTextView tvWidgetName) {
    this.rootView = rootView;
    this.divider = divider;
    this.imgMove = imgMove;
    this.tvWidgetName = tvWidgetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and attaching is a separate step, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetSettingBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Each lookup writes its id first. If divider is found but img_move is not, the break leaves
    // id at img_move and tv_widget_name is never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.tv_widget_name;
      BaseTextView tvWidgetName = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetName == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ListItemWidgetSettingBinding((ConstraintLayout) rootView, divider, imgMove,
          tvWidgetName);
    }
    // Converts the failing id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
