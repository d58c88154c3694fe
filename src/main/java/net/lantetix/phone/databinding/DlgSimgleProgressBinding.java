/*
 * Binds the dlg_simgle_progress layout: a ConstraintLayout root containing a LinearLayout
 * background, a BaseTextView message and a ProgressBar. inflate builds the tree without attaching
 * it, optionally adds it to the parent, and then defers to bind, which resolves the three children
 * by id and wraps them together with the root. Callers keep the returned object to reach those
 * views without further lookups.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the view resource {@code dlg_simgle_progress.xml}.
 */
@SuppressWarnings("all")
public final class DlgSimgleProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final BaseTextView message;

  @NonNull
  public final ProgressBar progressBar;

  public DlgSimgleProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout background, @NonNull BaseTextView message,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.background = background;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSimgleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSimgleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout
    // parameters and leaves attaching to the explicit addView, which throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.dlg_simgle_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSimgleProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order background, message, progress_bar; if more than one is missing, the
    // first in this order is the one reported.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.message;
      BaseTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a root that is not a ConstraintLayout
      // passes the id checks and then fails with ClassCastException.
      return new DlgSimgleProgressBinding((ConstraintLayout) rootView, background, message,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
