/*
 * Wraps the fragment_widget_screenshot layout, giving typed access to an arrow image, a
 * FitWidthImageView preview, the EtScrollView around it and a share text view. inflate builds the
 * tree and passes its root to bind, which looks the four children up in field order. Only when
 * every one is found does it construct the binding; otherwise a NullPointerException names the
 * first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.EtScrollView;
import net.lantetix.phone.widget.FitWidthImageView;

public final class FragmentWidgetScreenshotBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FitWidthImageView preview;

  @NonNull
  public final EtScrollView previewFrame;

  @NonNull
  public final BaseTextView share;

  public FragmentWidgetScreenshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull FitWidthImageView preview,
      @NonNull EtScrollView previewFrame, @NonNull BaseTextView share) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.preview = preview;
    this.previewFrame = previewFrame;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root, which bind needs; attachToParent
    // true then adds it to parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_widget_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWidgetScreenshotBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out with id naming that view; if preview is missing,
    // preview_frame and share are not looked up.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.preview;
      // The lookup is generic, so a view under this id that is not a FitWidthImageView fails with
      // ClassCastException at this assignment rather than with the missing-id message.
      FitWidthImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview_frame;
      EtScrollView previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.share;
      BaseTextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentWidgetScreenshotBinding((ConstraintLayout) rootView, arrow, preview,
          previewFrame, share);
    }
    // Resolves the leftover id to a name of the form package:id/entry for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
