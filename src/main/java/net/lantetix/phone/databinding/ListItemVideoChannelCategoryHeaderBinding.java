/*
 * Wraps the category header row layout so callers reach its icon, label, divider, container and
 * see-all text as typed fields instead of repeated lookups. Callers either inflate the layout,
 * which inflates it and hands the new view to bind, or call bind on a view they already have. bind
 * looks up each required child by id and builds the binding only when all are found; otherwise it
 * throws with the missing id's resource name. The instance only holds references to the views and
 * keeps no other state.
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

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;

public final class ListItemVideoChannelCategoryHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final FontScaleTextView categoryLabel;

  @NonNull
  public final View divider;

  /**
   * Set from the root view itself in bind, so this field and rootView hold the same object.
   */
  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final FontScaleTextView seeAllText;

  public ListItemVideoChannelCategoryHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull FontScaleTextView categoryLabel,
      @NonNull View divider, @NonNull ConstraintLayout labelContainer,
      @NonNull FontScaleTextView seeAllText) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryLabel = categoryLabel;
    this.divider = divider;
    this.labelContainer = labelContainer;
    this.seeAllText = seeAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view. Adding happens below only when asked, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_video_channel_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoChannelCategoryHeaderBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.category_label;
      FontScaleTextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // There is no lookup here: the root is reused as the container, so this field can never be
      // the one reported as missing.
      ConstraintLayout labelContainer = (ConstraintLayout) rootView;

      id = R.id.see_all_text;
      FontScaleTextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      return new ListItemVideoChannelCategoryHeaderBinding((ConstraintLayout) rootView, categoryIcon,
          categoryLabel, divider, labelContainer, seeAllText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
