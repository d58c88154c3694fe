/*
 * Binds the list_item_flow_bar layout: a RelativeLayout root, exposed also as flowBarItem, holding
 * a CircularPrefixView and a BaseTextView found by id. bind casts the root first, then looks up
 * image and title in order, throwing with the resource name of the first one missing. Both inflate
 * overloads end in bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircularPrefixView;

/**
 * Wrapper for the XML layout file of R.layout.list_item_flow_bar
 */
public final class ListItemFlowBarBinding implements ViewBinding {
  public final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull public final RelativeLayout flowBarItem;

  @NonNull public final CircularPrefixView image;

  @NonNull public final BaseTextView title;

  public ListItemFlowBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flowBarItem, @NonNull CircularPrefixView image,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.flowBarItem = flowBarItem;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFlowBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFlowBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_flow_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFlowBarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      // Done before any id is set; a root of another type fails here with ClassCastException
      // rather than the missing-view exception.
      RelativeLayout flowBarItem = (RelativeLayout) rootView;

      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      // Reached only when image was found, so a layout missing both reports image.
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemFlowBarBinding((RelativeLayout) rootView, flowBarItem, image, title);
    }
    // The name comes from the root's Resources; for example, a missing title yields its full
    // package:id/title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
