/*
 * Binds fragment_channel_frame, whose root FrameLayout is itself the one exposed container, so
 * bind performs no descendant lookups and cannot fail on a missing ID.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class FragmentChannelFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout channelFrameContainer;

  public FragmentChannelFrameBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout channelFrameContainer) {
    this.rootView = rootView;
    this.channelFrameContainer = channelFrameContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens just below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_channel_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelFrameBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error, so without this check a null root would produce a
    // binding whose two fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the channel frame container.
    return new FragmentChannelFrameBinding((FrameLayout) rootView,
        (FrameLayout) rootView);
  }
}
