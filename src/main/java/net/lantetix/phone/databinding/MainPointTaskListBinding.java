/*
 * Binds the point task list screen, a LinearLayout root with an included toolbar and a
 * RecyclerView with the id main_list. Callers inflate the layout or bind an existing view. bind
 * resolves the toolbar first, wraps it with EtToolbarBinding.bind, then finds the list, and throws
 * naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainPointTaskListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding returned by EtToolbarBinding.bind for the et_toolbar view, not the view
   * itself.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView mainList;

  public MainPointTaskListBinding(@NonNull LinearLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.mainList = mainList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPointTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPointTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_point_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPointTaskListBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    // If et_toolbar is missing, the break happens before any wrapping, so the error names
    // et_toolbar. If it is present but main_list is not, id has moved on and the error names
    // main_list.
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.main_list;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      return new MainPointTaskListBinding((LinearLayout) rootView, binding_etToolbar, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
