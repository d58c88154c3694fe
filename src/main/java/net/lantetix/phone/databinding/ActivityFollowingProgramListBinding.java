/*
 * Wraps the views of the following-program-list layout so callers reach the toolbar binding and
 * the RecyclerView through typed fields instead of repeated lookups. Callers either inflate the
 * layout, which then runs bind, or pass an already inflated root straight to bind. Both paths end
 * in the constructor with every field filled.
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

public final class ActivityFollowingProgramListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  public ActivityFollowingProgramListBinding(@NonNull LinearLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowingProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowingProgramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false lets the parent supply layout parameters
    // while still returning the layout's own root, which bind must cast; inflating with attach
    // true would return the parent instead. When attachToParent is true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.activity_following_program_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowingProgramListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityFollowingProgramListBinding((LinearLayout) rootView, binding_etToolbar,
          list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
