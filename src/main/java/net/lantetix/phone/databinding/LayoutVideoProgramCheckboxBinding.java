/*
 * Gives typed access to the views of the layout_video_program_checkbox layout, whose root is
 * itself the single EtToggleView the binding exposes. Callers either inflate the layout through
 * one of the inflate overloads or wrap an already-inflated view with bind. Both paths end in bind,
 * which checks the root for null, casts it and stores it in both fields.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

/**
 * Wrapper for the XML layout file of R.layout.layout_video_program_checkbox
 */
public final class LayoutVideoProgramCheckboxBinding implements ViewBinding {
  public final EtToggleView rootView;

  /**
   * Same object as rootView: the layout's root is the toggle itself, so bind does no child lookup.
   */
  @NonNull public final EtToggleView subscriptionCheckBoxWithText;

  public LayoutVideoProgramCheckboxBinding(
      @NonNull EtToggleView rootView,
      @NonNull EtToggleView subscriptionCheckBoxWithText) {
    this.rootView = rootView;
    this.subscriptionCheckBoxWithText = subscriptionCheckBoxWithText;
  }

  @Override
  @NonNull
  public EtToggleView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoProgramCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoProgramCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_program_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoProgramCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here, before a binding is built.
    EtToggleView subscriptionCheckBoxWithText = (EtToggleView) rootView;

    return new LayoutVideoProgramCheckboxBinding((EtToggleView) rootView,
        subscriptionCheckBoxWithText);
  }
}
