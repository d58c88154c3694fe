/*
 * Binds the widget-setting layout: a toolbar include, a RecyclerView and a BaseTextView
 * description under a ConstraintLayout root. inflate produces the tree and defers to bind, which
 * resolves three children in a fixed order: toolbar, list, then description. bind stops at the
 * first one that is absent and reports its id through the exception.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ActivityWidgetSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BaseTextView tvDesc;

  public ActivityWidgetSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView recyclerView,
      @NonNull BaseTextView tvDesc) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent without attaching lets the root take parent's layout parameters while the
    // method still gets the layout root itself for bind; a true attachToParent must come with a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_widget_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSettingBinding bind(@NonNull View rootView) {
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

      // tv_desc is checked last, so it is named in an error only when the toolbar and the recycler
      // view were both found.
      id = R.id.tv_desc;
      BaseTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ActivityWidgetSettingBinding((ConstraintLayout) rootView, binding_etToolbar,
          recyclerView, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With tv_desc missing, for example, the message is the fixed prefix followed by the resource
    // name of tv_desc, and no binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
