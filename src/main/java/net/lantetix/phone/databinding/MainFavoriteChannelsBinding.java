/*
 * Binds the main_favorite_channels layout, a LinearLayout root with a FrameLayout and an included
 * toolbar. inflate inflates detached and passes the root to bind. bind finds content first and
 * then the toolbar, wrapping the toolbar in EtToolbarBinding. If either child is absent, binding
 * stops with a NullPointerException naming its resource.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class MainFavoriteChannelsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Nested binding of the included toolbar; its own children are checked when it is created.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  public MainFavoriteChannelsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout content, @NonNull EtToolbarBinding etToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFavoriteChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFavoriteChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate so bind sees the layout root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main_favorite_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFavoriteChannelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // May throw on its own if the toolbar layout lacks one of its required children, after
      // content has already been found.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      // The root cast happens only here, so a root of another type raises ClassCastException
      // rather than the missing-ID error.
      return new MainFavoriteChannelsBinding((LinearLayout) rootView, content, binding_etToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
