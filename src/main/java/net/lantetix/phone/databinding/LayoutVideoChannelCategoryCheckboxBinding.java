/*
 * Wraps the layout_video_channel_category_checkbox layout, whose only view is an
 * EtLottieToggleView, in a binding. There are no child lookups, so bind can fail only on a null or
 * wrongly typed root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtLottieToggleView;

public final class LayoutVideoChannelCategoryCheckboxBinding implements ViewBinding {
  @NonNull
  public final EtLottieToggleView rootView;

  /**
   * Holds the same object as rootView, since the layout's top view is the toggle view itself.
   */
  @NonNull
  public final EtLottieToggleView subscriptionCheckBoxWithText;

  public LayoutVideoChannelCategoryCheckboxBinding(@NonNull EtLottieToggleView rootView,
      @NonNull EtLottieToggleView subscriptionCheckBoxWithText) {
    this.rootView = rootView;
    this.subscriptionCheckBoxWithText = subscriptionCheckBoxWithText;
  }

  @Override
  @NonNull
  public EtLottieToggleView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoChannelCategoryCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoChannelCategoryCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent makes addView run on parent, so that call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_channel_category_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoChannelCategoryCheckboxBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts below and produce a binding whose two
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the top view is not an EtLottieToggleView.
    EtLottieToggleView subscriptionCheckBoxWithText = (EtLottieToggleView) rootView;

    return new LayoutVideoChannelCategoryCheckboxBinding((EtLottieToggleView) rootView,
        subscriptionCheckBoxWithText);
  }
}
