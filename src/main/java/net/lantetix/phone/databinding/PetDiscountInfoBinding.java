/*
 * Holds the views of the pet_discount_info layout, either by inflating that layout or by binding a
 * view tree that is already inflated. Both inflate overloads end in bind, which looks up each
 * required child by ID and throws if any child is absent. The nested toolbar is wrapped in its own
 * EtMemberToolbarBinding, so its children are reached through etToolbar.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class PetDiscountInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView discountBanner;

  @NonNull
  public final BaseTextView discountContent;

  @NonNull
  public final EtMemberToolbarBinding etToolbar;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scrollView;

  public PetDiscountInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView discountBanner,
      @NonNull BaseTextView discountContent, @NonNull EtMemberToolbarBinding etToolbar,
      @NonNull ConstraintLayout imageContainer, @NonNull LinearLayout root,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.discountBanner = discountBanner;
    this.discountContent = discountContent;
    this.etToolbar = etToolbar;
    this.imageContainer = imageContainer;
    this.root = root;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PetDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PetDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // bind needs for its LinearLayout cast; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.pet_discount_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PetDiscountInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.discount_banner;
      ImageView discountBanner = ViewBindings.findChildViewById(rootView, id);
      if (discountBanner == null) {
        break missingId;
      }

      id = R.id.discount_content;
      BaseTextView discountContent = ViewBindings.findChildViewById(rootView, id);
      if (discountContent == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // The toolbar is looked up as a plain View because EtMemberToolbarBinding.bind resolves its
      // children and fails in the same way if they are missing.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);

      id = R.id.image_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; root and rootView therefore refer to
      // the same view.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new PetDiscountInfoBinding((LinearLayout) rootView, discountBanner, discountContent,
          binding_etToolbar, imageContainer, root, scrollView);
    }
    // getResourceName turns the numeric ID into a readable "package:id/name" string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
