/*
 * Binds a profile custom layout that consists of a single BaseTextView. inflate creates the view,
 * and bind casts rootView once. bind puts the same object into both root and title, so title needs
 * no id lookup.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemProfileCustomBinding implements ViewBinding {
  @NonNull
  public final BaseTextView root;

  /**
   * Same object as root, so changing title's text changes the root view itself.
   */
  @NonNull
  public final BaseTextView title;

  public ItemProfileCustomBinding(@NonNull BaseTextView root, @NonNull BaseTextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public BaseTextView getRoot() {
    return root;
  }

  @NonNull
  public static ItemProfileCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; attaching happens below and then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_profile_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCustomBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    BaseTextView title = (BaseTextView) rootView;

    return new ItemProfileCustomBinding((BaseTextView) rootView, title);
  }
}
