/*
 * Inflates the list_item_video layout under a CardView root and binds two FontScaleTextView
 * children and one IndicatorImage. Inflation always goes through bind, which checks date_time,
 * indicator_img and title in that order and throws with the first one absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListItemVideoBinding implements ViewBinding {
  public final CardView root;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final FontScaleTextView title;

  public ListItemVideoBinding(@NonNull CardView root, @NonNull FontScaleTextView dateTime,
      @NonNull IndicatorImage indicatorImg, @NonNull FontScaleTextView title) {
    this.root = root;
    this.dateTime = dateTime;
    this.indicatorImg = indicatorImg;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root carries no layout params from
    // its XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params. Attaching is done afterwards by addView,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      // If a view with this id exists but is not an IndicatorImage, this assignment throws
      // ClassCastException instead of breaking to the missing-view error.
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast runs after all three lookups, so a missing child is reported before a
      // wrong root type.
      return new ListItemVideoBinding((CardView) rootView, dateTime, indicatorImg, title);
    }
    // Example: if only title is missing, id was last set to R.id.title and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
