/*
 * Binds the list_item_campaign_cell layout: a ConstraintLayout root with an ImageView and a
 * BaseTextView found by id. bind checks the image first, then the text, and builds the binding
 * only when both exist. The root is stored twice, once as rootView and once as campaignRoot.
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

/**
 * Wrapper for the XML layout file of R.layout.list_item_campaign_cell
 */
public final class ListItemCampaignCellBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull public final ImageView campaignCellImage;

  @NonNull public final BaseTextView campaignCellText;

  /**
   * Not a looked-up child: bind fills it with the root view cast to ConstraintLayout.
   */
  @NonNull public final ConstraintLayout campaignRoot;

  public ListItemCampaignCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView campaignCellImage, @NonNull BaseTextView campaignCellText,
      @NonNull ConstraintLayout campaignRoot) {
    this.rootView = rootView;
    this.campaignCellImage = campaignCellImage;
    this.campaignCellText = campaignCellText;
    this.campaignRoot = campaignRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCampaignCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_campaign_cell, parent, false);
    // The root is added to parent here, after inflating with attachToRoot false, so inflate
    // returns the layout's root rather than the parent and bind receives that root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCampaignCellBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds that view's id for the error message.
    int id;
    missingId: {
      id = R.id.campaign_cell_image;
      ImageView campaignCellImage = ViewBindings.findChildViewById(rootView, id);
      // Checked before the text view, so when both are missing the message names
      // campaign_cell_image.
      if (campaignCellImage == null) {
        break missingId;
      }

      id = R.id.campaign_cell_text;
      BaseTextView campaignCellText = ViewBindings.findChildViewById(rootView, id);
      if (campaignCellText == null) {
        break missingId;
      }

      ConstraintLayout campaignRoot = (ConstraintLayout) rootView;

      return new ListItemCampaignCellBinding((ConstraintLayout) rootView, campaignCellImage,
          campaignCellText, campaignRoot);
    }
    // getResourceName resolves the id number through the root's Resources to its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
