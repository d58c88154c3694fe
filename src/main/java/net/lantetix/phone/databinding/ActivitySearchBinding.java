/*
 * Binds the search layout: a toolbar include and a FrameLayout content area under a
 * ConstraintLayout root. Both inflate overloads end in bind, which checks the toolbar first and
 * the content frame second. Only a complete set reaches the constructor.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Declared as a FrameLayout, so the generic lookup in bind casts the found view to FrameLayout
   * on assignment; a layout_content view of another type throws a ClassCastException there instead
   * of the missing-view error.
   */
  @NonNull
  public final FrameLayout layoutContent;

  public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull FrameLayout layoutContent) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      // If the toolbar include is absent the block is left before layout_content is checked, so
      // the error names only et_toolbar even when both are missing.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, binding_etToolbar,
          layoutContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
