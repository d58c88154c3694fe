/*
 * Binds the layout_emi_banner layout, a LinearLayout root that holds an ImageView with id
 * emi_banner_image. inflate creates the tree and passes it to bind. bind reuses the root as
 * emiBannerContainer and looks up only the image, throwing if it is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.layout_emi_banner</code>
 */
public final class LayoutEmiBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Refers to the same LinearLayout as root, because bind casts rootView for both fields.
   */
  @NonNull
  public final LinearLayout emiBannerContainer;

  @NonNull
  public final ImageView emiBannerImage;

  public LayoutEmiBannerBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout emiBannerContainer, @NonNull ImageView emiBannerImage) {
    this.root = root;
    this.emiBannerContainer = emiBannerContainer;
    this.emiBannerImage = emiBannerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEmiBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmiBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only shapes the layout params. Attaching happens below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_emi_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmiBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout emiBannerContainer = (LinearLayout) rootView;

      // id is set only here, just before the single lookup that can break out, so the exception
      // always names emi_banner_image.
      id = R.id.emi_banner_image;
      ImageView emiBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (emiBannerImage == null) {
        break missingId;
      }

      return new LayoutEmiBannerBinding((LinearLayout) rootView, emiBannerContainer, emiBannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
