/*
 * Holds the icon and text views of the toolbar_search_view layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout, optionally attach it, and pass it to
 * bind. bind finds each required child by ID and throws naming the first one it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ToolbarSearchViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView searchViewIcon;

  @NonNull
  public final ConstraintLayout searchViewRoot;

  @NonNull
  public final BaseTextView searchViewText;

  public ToolbarSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView searchViewIcon, @NonNull ConstraintLayout searchViewRoot,
      @NonNull BaseTextView searchViewText) {
    this.rootView = rootView;
    this.searchViewIcon = searchViewIcon;
    this.searchViewRoot = searchViewRoot;
    this.searchViewText = searchViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled manually so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.toolbar_search_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSearchViewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.search_view_icon;
      ImageView searchViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchViewIcon == null) {
        break missingId;
      }

      // searchViewRoot is the root view itself, cast to ConstraintLayout, so it is the same object
      // as rootView.
      ConstraintLayout searchViewRoot = (ConstraintLayout) rootView;

      id = R.id.search_view_text;
      BaseTextView searchViewText = ViewBindings.findChildViewById(rootView, id);
      if (searchViewText == null) {
        break missingId;
      }

      return new ToolbarSearchViewBinding((ConstraintLayout) rootView, searchViewIcon,
          searchViewRoot, searchViewText);
    }
    // id still holds the ID of the failed lookup, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
