/*
 * Wraps an existing view without looking up any children. inflate merges the main_video_host
 * layout into the given parent and then binds the parent itself, so getRoot returns that parent
 * rather than a newly inflated view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class MainVideoHostBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public MainVideoHostBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainVideoHostBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is why bind is given parent
    // and not the returned view.
    inflater.inflate(R.layout.main_video_host, parent);
    return bind(parent);
  }

  @NonNull
  public static MainVideoHostBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MainVideoHostBinding(rootView);
  }
}
