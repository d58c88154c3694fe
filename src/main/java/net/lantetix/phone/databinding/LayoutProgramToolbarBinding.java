/*
 * Binds the program toolbar layout: a ConstraintLayout root, also stored as collapsingContainer,
 * that holds a backdrop image, a description and a title, a CircularPrefixView image and a mask
 * View. bind looks the children up in the order backdrop, description, image, mask, title. It
 * builds the binding only when all of them are present, and otherwise throws with the resource
 * name of the first missing id.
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
import net.lantetix.phone.widget.CircularPrefixView;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.etview.impl.EtProportionalImageView;

public final class LayoutProgramToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EtProportionalImageView backdrop;

  @NonNull
  public final ConstraintLayout collapsingContainer;

  @NonNull
  public final FontScaleTextView description;

  @NonNull
  public final CircularPrefixView image;

  /**
   * A plain View; bind only requires that something with the mask id exists beneath the root.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final FontScaleTextView title;

  public LayoutProgramToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull EtProportionalImageView backdrop, @NonNull ConstraintLayout collapsingContainer,
      @NonNull FontScaleTextView description, @NonNull CircularPrefixView image,
      @NonNull View mask, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.backdrop = backdrop;
    this.collapsingContainer = collapsingContainer;
    this.description = description;
    this.image = image;
    this.mask = mask;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_program_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.backdrop;
      // The assignment casts the found view to EtProportionalImageView. A view of another class
      // under backdrop therefore throws ClassCastException rather than the missing-view exception.
      EtProportionalImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      // The root is reused as collapsingContainer. The cast runs after backdrop is found and
      // throws ClassCastException for any other root type.
      ConstraintLayout collapsingContainer = (ConstraintLayout) rootView;

      id = R.id.description;
      FontScaleTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      CircularPrefixView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutProgramToolbarBinding((ConstraintLayout) rootView, backdrop,
          collapsingContainer, description, image, mask, title);
    }
    // Reached only through a break, with id naming the first of backdrop, description, image, mask
    // or title that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
