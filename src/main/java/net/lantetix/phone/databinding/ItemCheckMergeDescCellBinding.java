/*
 * Gives typed access to a cell layout made of a ConstraintLayout root holding one BaseTextView.
 * Both inflate overloads inflate the layout and pass it to bind. bind looks the text view up by id
 * and fails at once if it is absent, before any holder is built.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemCheckMergeDescCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView tvDesc;

  public ItemCheckMergeDescCellBinding(@NonNull ConstraintLayout root,
      @NonNull BaseTextView tvDesc) {
    this.root = root;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCheckMergeDescCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckMergeDescCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_check_merge_desc_cell, parent, false);
    // Setting attachToParent to true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckMergeDescCellBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to one shared error path; id keeps the id last
    // tried, which is the one the message reports.
    missingId: {
      id = R.id.tv_desc;
      BaseTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemCheckMergeDescCellBinding((ConstraintLayout) rootView, tvDesc);
    }
    // getResourceName turns the int id into a full name of the form package:id/tv_desc, which is
    // appended to "Missing required view with ID: " to form the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
