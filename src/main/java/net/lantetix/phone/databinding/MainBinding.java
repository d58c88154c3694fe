/*
 * Binds the bg and fg image views of the main layout, inflating them into a parent supplied by the
 * caller and using that parent as the binding root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView fg;

  public MainBinding(@NonNull View rootView, @NonNull ImageView bg, @NonNull ImageView fg) {
    this.rootView = rootView;
    this.bg = bg;
    this.fg = fg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The check is explicit because parent is both the attach target and the binding root; a null
    // parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, and bind then runs on parent
    // itself, so rootView and getRoot return the caller's parent rather than a new view.
    inflater.inflate(R.layout.main, parent);
    return bind(parent);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.fg;
      ImageView fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      // rootView is stored uncast as a plain View, since it is whatever parent the caller passed.
      return new MainBinding(rootView, bg, fg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
