/*
 * Binds the list_item_button_footer layout: a LinearLayout root holding two BaseTextView children
 * looked up by id. inflate creates the view tree and hands it to bind. bind finds each child in
 * turn and either builds the binding or, at the first child it cannot find, throws with that
 * child's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * Wrapper for the XML layout file of R.layout.list_item_button_footer
 */
public final class ListItemButtonFooterBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * This is the root view itself, cast to LinearLayout, not a looked-up child.
   */
  @NonNull public final LinearLayout linearLayout;

  @NonNull public final BaseTextView firstBtn;

  @NonNull public final BaseTextView secondBtn;

  public ListItemButtonFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull BaseTextView firstBtn,
      @NonNull BaseTextView secondBtn) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.firstBtn = firstBtn;
    this.secondBtn = secondBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemButtonFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemButtonFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_button_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemButtonFooterBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.first_btn;
      // findChildViewById searches below rootView; a null here means the layout has no first_btn,
      // and control jumps past the block to the throw.
      BaseTextView firstBtn = ViewBindings.findChildViewById(rootView, id);
      if (firstBtn == null) {
        break missingId;
      }

      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.second_btn;
      BaseTextView secondBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondBtn == null) {
        break missingId;
      }

      return new ListItemButtonFooterBinding((LinearLayout) rootView, linearLayout, firstBtn,
          secondBtn);
    }
    // Example: if first_btn is found but second_btn is not, id is still R.id.second_btn here, and
    // getResourceName turns it into a package:id/second_btn style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
