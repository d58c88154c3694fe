/*
 * Gives typed access to the views of the main_cover_ad layout: a ConstraintLayout root holding a
 * text label, a close button, an inner ConstraintLayout and separate image and video views.
 * inflate creates the tree detached and passes its root to bind. bind looks up five children by ID
 * in a fixed order, then casts the root for the root field. Binding is all-or-nothing: the first
 * child not found ends it with a NullPointerException naming that resource, so a returned instance
 * has every field set.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.EtAdImageView;
import net.lantetix.phone.widget.EtAdVideoView;

public final class MainCoverAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView adType;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout etAdViewContainer;

  @NonNull
  public final EtAdImageView etImageViewContainer;

  @NonNull
  public final EtAdVideoView etVideoViewContainer;

  /**
   * Refers to the same view as rootView; bind casts the root rather than searching for a child.
   */
  @NonNull
  public final ConstraintLayout root;

  public MainCoverAdBinding(@NonNull ConstraintLayout rootView, @NonNull BaseTextView adType,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout etAdViewContainer,
      @NonNull EtAdImageView etImageViewContainer, @NonNull EtAdVideoView etVideoViewContainer,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.adType = adType;
    this.closeButton = closeButton;
    this.etAdViewContainer = etAdViewContainer;
    this.etImageViewContainer = etImageViewContainer;
    this.etVideoViewContainer = etVideoViewContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCoverAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCoverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root; when attaching,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.main_cover_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainCoverAdBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup; after a break from missingId it names the child that
    // returned null.
    int id;
    missingId: {
      id = R.id.ad_type;
      BaseTextView adType = ViewBindings.findChildViewById(rootView, id);
      if (adType == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.et_ad_view_container;
      // Each lookup searches from rootView, so the image and video views below are found whether
      // or not they sit inside this container.
      ConstraintLayout etAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etAdViewContainer == null) {
        break missingId;
      }

      id = R.id.et_image_view_container;
      EtAdImageView etImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etImageViewContainer == null) {
        break missingId;
      }

      id = R.id.et_video_view_container;
      EtAdVideoView etVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (etVideoViewContainer == null) {
        break missingId;
      }

      // The root cast comes last, so all five lookups are checked before a wrong root type would
      // raise ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new MainCoverAdBinding((ConstraintLayout) rootView, adType, closeButton,
          etAdViewContainer, etImageViewContainer, etVideoViewContainer, root);
    }
    // For example, if only the close button is absent, id is R.id.close_button and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
