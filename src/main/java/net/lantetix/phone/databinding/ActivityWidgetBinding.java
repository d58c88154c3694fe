/*
 * Binds the widget layout, giving a toolbar binding and a RecyclerView named list beneath a
 * ConstraintLayout root. Instances come from inflate, which creates the tree and calls bind, or
 * from bind called directly on an existing root. bind checks the toolbar before the list and
 * throws on the first one it cannot find.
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

public final class ActivityWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  /**
   * The constructor does no checks of its own; bind is the path that guarantees each argument was
   * found.
   */
  public ActivityWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      // The RecyclerView type comes from the generic lookup's cast on assignment, so a view with
      // this id of another type fails with a ClassCastException rather than the missing-view
      // error.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityWidgetBinding((ConstraintLayout) rootView, binding_etToolbar, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
