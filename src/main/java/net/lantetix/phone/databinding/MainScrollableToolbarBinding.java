/*
 * Binds the main_scrollable_toolbar layout: a nested toolbar binding and a RecyclerView under a
 * LinearLayout root. bind looks up the two children in order and throws, naming the first missing
 * id. If both are found, it stores the root in two fields.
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

public final class MainScrollableToolbarBinding implements ViewBinding {
  /**
   * Returned by getRoot; rootView refers to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout bindingRoot;

  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from the same cast root as bindingRoot, so both fields hold one object.
   */
  @NonNull
  public final LinearLayout rootView;

  public MainScrollableToolbarBinding(@NonNull LinearLayout bindingRoot,
      @NonNull EtToolbarBinding etToolbar, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rootView) {
    this.bindingRoot = bindingRoot;
    this.etToolbar = etToolbar;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return bindingRoot;
  }

  @NonNull
  public static MainScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is handled below.
    View root = inflater.inflate(R.layout.main_scrollable_toolbar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScrollableToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is assigned before each lookup so that, on failure, it names the missing view; if
      // et_toolbar is absent, recycler_view is never looked up.
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Wraps the toolbar view in its nested binding only after the null check above.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so no null check is needed; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new MainScrollableToolbarBinding((LinearLayout) rootView, binding_etToolbar,
          recyclerView, rootLayout);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
