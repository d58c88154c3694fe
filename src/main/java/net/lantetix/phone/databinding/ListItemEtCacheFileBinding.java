/*
 * Binds the list_item_et_cache_file layout: a RelativeLayout root with two ImageViews and a
 * TextView found by id. bind looks up delete_item, indicator and title in that order and builds
 * the binding only when all three exist. Otherwise it throws with the resource name of the first
 * one missing. inflate creates the tree and hands it to bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * Wrapper for the XML layout file of R.layout.list_item_et_cache_file
 */
public final class ListItemEtCacheFileBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull public final ImageView deleteItem;

  @NonNull public final ImageView indicator;

  @NonNull public final TextView title;

  public ListItemEtCacheFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteItem, @NonNull ImageView indicator, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteItem = deleteItem;
    this.indicator = indicator;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemEtCacheFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemEtCacheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_et_cache_file, parent, false);
    // Attached after inflation rather than by the inflater, so the returned view is the layout
    // root that bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemEtCacheFileBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.delete_item;
      // A null result skips the remaining lookups; the later fields are not searched for.
      ImageView deleteItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteItem == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes last, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new ListItemEtCacheFileBinding((RelativeLayout) rootView, deleteItem, indicator,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
