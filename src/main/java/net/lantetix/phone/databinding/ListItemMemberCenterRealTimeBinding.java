/*
 * Wraps a FrameLayout row whose single required child is a MemberCenterRealTimeView, exposing it
 * through realTimeView after bind confirms it exists.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.MemberCenterRealTimeView;

public final class ListItemMemberCenterRealTimeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MemberCenterRealTimeView realTimeView;

  /**
   * Both arguments are stored as given; bind is the path that guarantees the child is present.
   */
  public ListItemMemberCenterRealTimeBinding(@NonNull FrameLayout rootView,
      @NonNull MemberCenterRealTimeView realTimeView) {
    this.rootView = rootView;
    this.realTimeView = realTimeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent here only supplies LayoutParams; attaching is done after inflation, and requesting
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_member_center_real_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterRealTimeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.real_time_view;
      MemberCenterRealTimeView realTimeView = ViewBindings.findChildViewById(rootView, R.id.real_time_view);
      if (realTimeView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so a wrong root type throws
      // ClassCastException here.
      return new ListItemMemberCenterRealTimeBinding((FrameLayout) rootView, realTimeView);
    }
    // Only real_time_view can be missing, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
