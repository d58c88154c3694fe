/*
 * Binds the pet list screen: a ConstraintLayout root holding an included toolbar, a RecyclerView
 * for the entries and a warning page view. bind finds the toolbar view by id and immediately
 * passes it to EtToolbarBinding.bind, so the etToolbar field holds whatever binding that call
 * returns rather than the raw view. The list and warning page are then looked up, and any missing
 * id stops the process with an exception naming it.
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
import net.lantetix.phone.widget.WarningPageView;

public final class MainPetListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the nested binding for the included toolbar, created in bind from the view whose id is
   * et_toolbar.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final WarningPageView warningPage;

  public MainPetListBinding(@NonNull ConstraintLayout rootView, @NonNull EtToolbarBinding etToolbar,
      @NonNull RecyclerView list, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_pet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPetListBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Any exception from EtToolbarBinding.bind propagates out of this call before list and
      // warning_page are checked.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new MainPetListBinding((ConstraintLayout) rootView, binding_etToolbar, list,
          warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
