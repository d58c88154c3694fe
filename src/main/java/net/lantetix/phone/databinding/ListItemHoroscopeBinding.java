/*
 * Binds list_item_horoscope, a ConstraintLayout row whose root also serves as container. It holds
 * typed references to a divider, an icon, a background, a HoroscopeRowView, a StarRatingView and
 * three BaseTextViews. inflate builds the tree without attaching it, optionally adds it to the
 * parent, then calls bind. bind resolves each child in a fixed order and stops at the first absent
 * one. A layout change that drops or renames an id therefore surfaces as a NullPointerException
 * naming that id, not as a null field later.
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
import net.lantetix.phone.widget.HoroscopeRowView;
import net.lantetix.phone.widget.StarRatingView;

public final class ListItemHoroscopeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ConstraintLayout itemBackground;

  @NonNull
  public final HoroscopeRowView rowView;

  @NonNull
  public final StarRatingView starRatingView;

  @NonNull
  public final BaseTextView tvGeneralLuck;

  @NonNull
  public final BaseTextView tvLuckSummary;

  @NonNull
  public final BaseTextView tvPicker;

  public ListItemHoroscopeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView imgIcon,
      @NonNull ConstraintLayout itemBackground, @NonNull HoroscopeRowView rowView,
      @NonNull StarRatingView starRatingView, @NonNull BaseTextView tvGeneralLuck,
      @NonNull BaseTextView tvLuckSummary, @NonNull BaseTextView tvPicker) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.imgIcon = imgIcon;
    this.itemBackground = itemBackground;
    this.rowView = rowView;
    this.starRatingView = starRatingView;
    this.tvGeneralLuck = tvGeneralLuck;
    this.tvLuckSummary = tvLuckSummary;
    this.tvPicker = tvPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_horoscope, parent, false);
    // Attaching is done by hand after inflation. This means parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHoroscopeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // Taken from the root before any lookup, because the container id sits on the root itself,
      // where a child search would not reach.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      // findChildViewById returns a generic view that is cast to the declared type on assignment.
      // An id reused on a view of another type therefore throws ClassCastException rather than
      // yielding null.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.item_background;
      ConstraintLayout itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
        break missingId;
      }

      // The checks run top to bottom and the first gap ends the block. If row_view and tv_picker
      // are both missing, only row_view is reported.
      id = R.id.row_view;
      HoroscopeRowView rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      StarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.tv_general_luck;
      BaseTextView tvGeneralLuck = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralLuck == null) {
        break missingId;
      }

      id = R.id.tv_luck_summary;
      BaseTextView tvLuckSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckSummary == null) {
        break missingId;
      }

      id = R.id.tv_picker;
      BaseTextView tvPicker = ViewBindings.findChildViewById(rootView, id);
      if (tvPicker == null) {
        break missingId;
      }

      return new ListItemHoroscopeBinding((ConstraintLayout) rootView, container, divider, imgIcon,
          itemBackground, rowView, starRatingView, tvGeneralLuck, tvLuckSummary, tvPicker);
    }
    // id still holds the constant whose lookup returned null. For example, a missing tv_picker
    // gives a message ending in id/tv_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
