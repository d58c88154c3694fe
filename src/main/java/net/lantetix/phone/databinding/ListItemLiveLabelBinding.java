/*
 * Gives typed access to the list_item_live_label layout: a label, a divider and a live icon inside
 * a ConstraintLayout root. Both inflate overloads build the layout and pass its root to bind,
 * which looks up each child by id in turn and throws a NullPointerException naming the first id it
 * cannot find. The live item bindings call bind on their nested label container, so it also serves
 * views this class did not inflate.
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

public final class ListItemLiveLabelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FontScaleTextView label;

  @NonNull
  public final ConstraintLayout labelContainer;

  @NonNull
  public final View labelDivider;

  @NonNull
  public final ImageView liveIcon;

  public ListItemLiveLabelBinding(ConstraintLayout rootView, FontScaleTextView label,
      ConstraintLayout labelContainer, View labelDivider,
      ImageView liveIcon) {
    this.rootView = rootView;
    this.label = label;
    this.labelContainer = labelContainer;
    this.labelDivider = labelDivider;
    this.liveIcon = liveIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed only so the inflater can build layout params of its type; the view is
   * attached afterwards by addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ListItemLiveLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_live_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw below, and id is set
    // before every lookup so the message names the view that was missing.
    missingId: {
      id = R.id.label;
      FontScaleTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The container is the root itself rather than a child found by id, so labelContainer and
      // rootView hold the same object.
      ConstraintLayout labelContainer = (ConstraintLayout) rootView;

      id = R.id.label_divider;
      View labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.live_icon;
      ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      return new ListItemLiveLabelBinding((ConstraintLayout) rootView, label, labelContainer,
          labelDivider, liveIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
