/*
 * Binds the views of the list_related_video_item layout. inflate builds the view tree and hands it
 * to bind, which looks up each required child by ID and stores the results in final fields. The
 * LinearLayout root serves both as rootView and as the root field. A child that cannot be found
 * stops the lookup and surfaces as a NullPointerException naming that ID's resource.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

public final class ListRelatedVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FontScaleTextView time;

  @NonNull
  public final FontScaleTextView title;

  public ListRelatedVideoItemBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorImage indicatorImg, @NonNull LinearLayout root,
      @NonNull FontScaleTextView time, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.indicatorImg = indicatorImg;
    this.root = root;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRelatedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRelatedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root; attaching,
    // when asked, is done by hand afterwards. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.list_related_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRelatedVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID that was not
    // found, so the code after the block can name it.
    missingId: {
      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      // The root field is the root view itself cast to LinearLayout, not a child lookup, so it can
      // never be reported missing; the cast throws ClassCastException if the view is another type.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.time;
      FontScaleTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListRelatedVideoItemBinding((LinearLayout) rootView, indicatorImg, root, time,
          title);
    }
    // Reached only after a break; getResourceName turns the failed ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
