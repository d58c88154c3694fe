/*
 * Binds the main_second_flow layout: a CoordinatorLayout root holding a content frame, an app bar
 * and a toolbar. The toolbar is held as a plain Toolbar view rather than as a nested binding. bind
 * checks three children in order and reuses the root as contentRoot. It throws, naming the first
 * id it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;

public final class MainSecondFlowBinding implements ViewBinding {
  /**
   * Returned by getRoot; contentRoot refers to the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Found directly as a Toolbar, so its children are not exposed through a nested binding.
   */
  @NonNull
  public final Toolbar etToolbar;

  public MainSecondFlowBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull CoordinatorLayout contentRoot,
      @NonNull AppBarLayout etAppBarLayout, @NonNull Toolbar etToolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentRoot = contentRoot;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSecondFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSecondFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is decided below.
    View root = inflater.inflate(R.layout.main_second_flow, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSecondFlowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each lookup so it names the view that failed; e.g. with content_frame
      // present but et_app_bar_layout missing, the block exits with id equal to
      // R.id.et_app_bar_layout and the toolbar is never looked up.
      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // contentRoot is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }

      return new MainSecondFlowBinding((CoordinatorLayout) rootView, contentFrame, contentRoot,
          etAppBarLayout, etToolbar);
    }
    // Reached only through a break; converts the failed id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
