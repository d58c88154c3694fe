/*
 * Binds the main_push_channels layout: a RecyclerView plus a toolbar and a progress area, each
 * wrapped in its own nested binding. Both inflate overloads end in bind, which checks the three
 * children in order. It either returns the binding or throws, naming the first id it could not
 * find.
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

public final class MainPushChannelsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding over the included toolbar view; the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView list;

  /**
   * A nested binding over the progress container view, built from it by
   * ProgressLoadingLargeBinding.bind.
   */
  @NonNull
  public final ProgressLoadingLargeBinding progressContainer;

  public MainPushChannelsBinding(@NonNull LinearLayout rootView, @NonNull EtToolbarBinding etToolbar,
      @NonNull RecyclerView list, @NonNull ProgressLoadingLargeBinding progressContainer) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.list = list;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPushChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPushChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below.
    View root = inflater.inflate(R.layout.main_push_channels, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPushChannelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, on a null result, the error names that view; if
      // the toolbar is missing, list and progress_container are never looked up.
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

      id = R.id.progress_container;
      // Found as a plain View because only its nested binding is kept; the nested bind runs after
      // the null check, so it never receives null.
      View progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }
      ProgressLoadingLargeBinding binding_progressContainer = ProgressLoadingLargeBinding.bind(progressContainer);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MainPushChannelsBinding((LinearLayout) rootView, binding_etToolbar, list,
          binding_progressContainer);
    }
    // Turns the failed id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
