/*
 * Wraps a list layout that pairs a ListView with a ProgressBar under a LinearLayout root. The
 * inflate methods build it, and bind checks both children by ID before constructing the binding,
 * reporting the first absent one by resource name. bind fills root and rootView with the same
 * LinearLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class AppWidgetNewsListBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout root;

  public AppWidgetNewsListBinding(LinearLayout rootView, ListView listView,
      ProgressBar progressBar, LinearLayout root) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout parameters; whether to attach is decided below.
    View root = inflater.inflate(R.layout.app_widget_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // The labeled block acts as an early exit: any null lookup breaks to the throw below, and only
    // a complete set reaches the return.
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, else ClassCastException. The cast follows both
      // lookups, so missing children are reported first.
      LinearLayout root = (LinearLayout) rootView;

      return new AppWidgetNewsListBinding((LinearLayout) rootView, listView, progressBar, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
