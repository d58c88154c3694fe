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
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * The type List item program channel category program binding.
 */
public final class ListItemProgramChannelCategoryProgramBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IndicatorImage itemImage;

  @NonNull
  public final FontScaleTextView itemTitle;

  public ListItemProgramChannelCategoryProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull IndicatorImage itemImage, @NonNull FontScaleTextView itemTitle) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item program channel category program binding.
   *
   * @param inflater the inflater
   *
   * @return the list item program channel category program binding
   */
  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item program channel category program binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item program channel category program binding
   */
  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_program_channel_category_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item program channel category program binding.
   *
   * @param rootView the root view
   *
   * @return the list item program channel category program binding
   */
  @NonNull
  public static ListItemProgramChannelCategoryProgramBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // item_image is checked before item_title, so with both absent the error names item_image.
    missingId: {
      id = R.id.item_image;
      IndicatorImage itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_title;
      FontScaleTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast runs only after both children are found. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new ListItemProgramChannelCategoryProgramBinding((ConstraintLayout) rootView, itemImage,
          itemTitle);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
