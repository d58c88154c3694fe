/*
 * Wraps the video player head layout, whose root is itself the player view, so binding needs no
 * child lookups. inflate builds the layout and bind casts the root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.phone.R;

public final class FragmentVideoPlayerHeadBinding implements ViewBinding {
  @NonNull
  public final EtPlayerView rootView;

  @NonNull
  public final EtPlayerView playerView;

  public FragmentVideoPlayerHeadBinding(@NonNull EtPlayerView rootView,
      @NonNull EtPlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public EtPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_player_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerHeadBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because no child lookup runs here that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and playerView end up as the same EtPlayerView. A root of any other type fails here
    // with ClassCastException.
    EtPlayerView playerView = (EtPlayerView) rootView;

    return new FragmentVideoPlayerHeadBinding((EtPlayerView) rootView, playerView);
  }
}
