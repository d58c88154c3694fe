/*
 * Binds the tab toolbar layout: a Toolbar root holding a ConstraintLayout tab bar, a
 * BoldSelectedTabLayout, and the etTopTabAlphaIn and etTopTabAlphaOut views. Both inflate
 * overloads end in bind, which looks up four children by ID and takes the toolbar field from the
 * root itself. A missing child makes bind throw a NullPointerException naming that child's
 * resource; otherwise every field is non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class EtTabToolbarBinding implements ViewBinding {
  @NonNull public final Toolbar rootView;

  @NonNull public final ConstraintLayout etTabBar;

  @NonNull public final BoldSelectedTabLayout etTabLayout;

  @NonNull public final Toolbar etToolbar;

  @NonNull public final View etTopTabAlphaIn;

  @NonNull public final View etTopTabAlphaOut;

  @NonNull
  public static EtTabToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EtTabToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root rather than the parent.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.et_tab_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public EtTabToolbarBinding(@NonNull Toolbar rootView, @NonNull ConstraintLayout etTabBar,
      @NonNull BoldSelectedTabLayout etTabLayout, @NonNull Toolbar etToolbar,
      @NonNull View etTopTabAlphaIn, @NonNull View etTopTabAlphaOut) {
    this.rootView = rootView;
    this.etTabBar = etTabBar;
    this.etTabLayout = etTabLayout;
    this.etToolbar = etToolbar;
    this.etTopTabAlphaIn = etTopTabAlphaIn;
    this.etTopTabAlphaOut = etTopTabAlphaOut;
  }

  @NonNull
  public static EtTabToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's ID for getResourceName
    // below. Lookups search beneath rootView, not rootView itself.
    missingId: {
      id = R.id.et_tab_bar;
      ConstraintLayout etTabBar = ViewBindings.findChildViewById(rootView, id);
      if (etTabBar == null) {
        break missingId;
      }

      id = R.id.et_tab_layout;
      BoldSelectedTabLayout etTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (etTabLayout == null) {
        break missingId;
      }

      // No lookup here: the toolbar field is the root view cast to Toolbar, so it is the same
      // object as rootView and id is left unchanged. A root of another type throws
      // ClassCastException.
      Toolbar etToolbar = (Toolbar) rootView;

      id = R.id.et_top_tab_alpha_in;
      View etTopTabAlphaIn = ViewBindings.findChildViewById(rootView, id);
      if (etTopTabAlphaIn == null) {
        break missingId;
      }

      id = R.id.et_top_tab_alpha_out;
      View etTopTabAlphaOut = ViewBindings.findChildViewById(rootView, id);
      if (etTopTabAlphaOut == null) {
        break missingId;
      }

      return new EtTabToolbarBinding((Toolbar) rootView, etTabBar, etTabLayout, etToolbar,
          etTopTabAlphaIn, etTopTabAlphaOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
