/*
 * Inflates the list_item_video_banner layout and binds its one required child, an IndicatorImage
 * with id image, while keeping the ConstraintLayout root for getRoot. Both inflate overloads route
 * through bind, which throws with that id when the child is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoBannerBinding implements ViewBinding {
  public final ConstraintLayout root;

  @NonNull
  public final IndicatorImage image;

  public ListItemVideoBannerBinding(@NonNull ConstraintLayout root,
      @NonNull IndicatorImage image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemVideoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds to parent only on request. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_video_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      IndicatorImage image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after the image lookup, so a wrong root
      // type shows up as ClassCastException.
      return new ListItemVideoBannerBinding((ConstraintLayout) rootView, image);
    }
    // With a single lookup, id can only be R.id.image at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
