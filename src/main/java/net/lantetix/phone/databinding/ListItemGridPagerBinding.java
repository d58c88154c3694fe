/*
 * Binds list_item_grid_pager: a ConstraintLayout root that doubles as gridPagerContainer and holds
 * a RecyclerView found by id. inflate creates the tree detached and defers to bind. bind looks for
 * the RecyclerView under the root and fails with that id's resource name if it is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemGridPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView gridPager;

  @NonNull
  public final ConstraintLayout gridPagerContainer;

  public ListItemGridPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView gridPager, @NonNull ConstraintLayout gridPagerContainer) {
    this.rootView = rootView;
    this.gridPager = gridPager;
    this.gridPagerContainer = gridPagerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGridPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGridPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_grid_pager, parent, false);
    // The add is done here because the inflater was told not to attach. A true flag requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGridPagerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.grid_pager;
      RecyclerView gridPager = ViewBindings.findChildViewById(rootView, id);
      if (gridPager == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and cannot be the missing view.
      ConstraintLayout gridPagerContainer = (ConstraintLayout) rootView;

      return new ListItemGridPagerBinding((ConstraintLayout) rootView, gridPager,
          gridPagerContainer);
    }
    // Only reached through break missingId, so id still holds the grid_pager constant.
    // getResourceName turns it into a package:id/grid_pager style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
