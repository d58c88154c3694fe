/*
 * Binds a merge layout whose children, including a VideoTextureView with id display_view, are
 * added directly into a parent the caller supplies. inflate adds those children to parent and then
 * binds parent, so root is the parent itself rather than a view from the layout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.VideoTextureView;
import net.lantetix.phone.R;

/**
 * A view binding class for the merge: <code>R.layout.layout_ad_video_player</code>
 */
public final class LayoutAdVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final VideoTextureView displayView;

  public LayoutAdVideoPlayerBinding(@NonNull View root, @NonNull VideoTextureView displayView) {
    this.root = root;
    this.displayView = displayView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutAdVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.display_view;
      VideoTextureView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      return new LayoutAdVideoPlayerBinding(rootView, displayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutAdVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here. A
    // merge layout has no root of its own and cannot be inflated without a parent to receive its
    // children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.layout_ad_video_player, parent);
    return bind(parent);
  }
}
