/*
 * Binds the short live player layout: a VideoTextureView for video output and an ImageView for
 * live status. inflate places the views directly into a non-null parent and then binds on that
 * parent, which becomes the root. bind requires both ids, checking display_view before
 * live_status, and throws naming the first one missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.VideoTextureView;
import net.lantetix.phone.R;

public final class LayoutLiveShortPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final VideoTextureView displayView;

  @NonNull
  public final ImageView liveStatus;

  public LayoutLiveShortPlayerBinding(@NonNull View rootView,
      @NonNull VideoTextureView displayView, @NonNull ImageView liveStatus) {
    this.rootView = rootView;
    this.displayView = displayView;
    this.liveStatus = liveStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveShortPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaching through the two-argument inflate and then binding on parent means the lookups
    // search all of parent's children, including any views parent already held.
    inflater.inflate(R.layout.layout_live_short_player, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveShortPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.display_view;
      VideoTextureView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.live_status;
      ImageView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      return new LayoutLiveShortPlayerBinding(rootView, displayView, liveStatus);
    }
    // id is left at display_view or live_status, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
