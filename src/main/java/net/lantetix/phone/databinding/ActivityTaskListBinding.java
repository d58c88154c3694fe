/*
 * Binds the task-list layout to a toolbar binding and the mainList RecyclerView under a
 * LinearLayout root. inflate builds the tree from the layout and then calls bind, which resolves
 * the two children in order. bind throws as soon as one is absent, so a returned instance never
 * holds a null field.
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

public final class ActivityTaskListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView mainList;

  public ActivityTaskListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The final false keeps the inflater from attaching, so root is the layout's LinearLayout.
    // Attaching is then done by addView only when attachToParent is true, and parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskListBinding bind(@NonNull View rootView) {
    int id;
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

      return new ActivityTaskListBinding((LinearLayout) rootView, binding_etToolbar, mainList);
    }
    // Reached only through a break after a lookup returned null; normal completion returns from
    // inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
