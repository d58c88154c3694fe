/*
 * Binds the main_simple layout: a LinearLayout root with a nested toolbar binding and a
 * RelativeLayout fragment container. bind checks the toolbar and then the container. It either
 * returns the binding or throws, naming the first id it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainSimpleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding over the included toolbar view; the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RelativeLayout fragmentContainer;

  public MainSimpleBinding(@NonNull LinearLayout rootView, @NonNull EtToolbarBinding etToolbar,
      @NonNull RelativeLayout fragmentContainer) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's layout params; attaching happens below.
    View root = inflater.inflate(R.layout.main_simple, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSimpleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each lookup; if et_toolbar is missing, the block exits with that id and
      // fragment_container is never looked up.
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets an existing view.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MainSimpleBinding((LinearLayout) rootView, binding_etToolbar, fragmentContainer);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
