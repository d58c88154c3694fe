/*
 * Binds the video content list layout, whose one required child is a ComposeView hosting Compose
 * UI inside the ConstraintLayout root. inflate reads the resource and delegates to bind, which
 * returns the holder or throws an exception naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * ViewBinding for R.layout.fragment_video_content_list
 */
public final class FragmentVideoContentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView content;

  @NonNull
  public static FragmentVideoContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view detached, using parent only for layout params. addView follows
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_video_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoContentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content;
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root is cast, not searched for, so the layout's outer element must be a
      // ConstraintLayout.
      return new FragmentVideoContentListBinding((ConstraintLayout) rootView, content);
    }
    // This is reachable only when the ComposeView lookup returned null, so the message always
    // names the content id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentVideoContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
