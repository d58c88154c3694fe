/*
 * Binds the launcher log layout, which holds a RecyclerView and a confirm TextView. inflate adds
 * the layout's views straight into a required parent and binds against that parent, so the parent
 * becomes the root. bind checks recycler_view first and then tv_confirm, and throws naming the
 * first id that is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LayoutLauncherLogViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConfirm;

  public LayoutLauncherLogViewBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLauncherLogViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the views are inflated into it and it is then used as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.layout_launcher_log_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLauncherLogViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new LayoutLauncherLogViewBinding(rootView, recyclerView, tvConfirm);
    }
    // id holds whichever of the two lookups failed; if both are absent, recycler_view is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
