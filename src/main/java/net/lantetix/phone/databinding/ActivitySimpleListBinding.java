/*
 * Binds the simple-list layout, exposing a toolbar binding and a RecyclerView beneath a
 * ConstraintLayout root. Code that holds a LayoutInflater calls inflate; code that already has the
 * inflated view calls bind. Either way the result holds direct references to the found views.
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

public final class ActivitySimpleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivitySimpleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached inflate: with no parent the root gets no layout parameters from
    // a container, and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleListBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and can be named
    // in the exception.
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The ConstraintLayout cast relies on the layout's root type; binding a view from a
      // different layout fails here or at an earlier lookup.
      return new ActivitySimpleListBinding((ConstraintLayout) rootView, binding_etToolbar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
