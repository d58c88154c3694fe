/*
 * Gives typed access to the list_item_live_large_item layout, a ConstraintLayout row holding a
 * title, live times, a remind-me toggle, an indicator image, a hint icon and a nested live label.
 * Both inflate overloads build the layout and pass its root to bind, which resolves each child by
 * id in a fixed order. The nested label is found as a view and then handed to
 * ListItemLiveLabelBinding.bind, so its children are checked by that class. Any missing id ends in
 * a NullPointerException that names it.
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

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;
import net.lantetix.phone.widget.LiveTimeTextView;
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemLiveLargeItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final IndicatorImage indicatorImg;

  /**
   * Holds a whole nested binding rather than a view; its root is the child with id
   * label_container, and its label, divider and icon are reached through it.
   */
  @NonNull
  public final ListItemLiveLabelBinding labelContainer;

  @NonNull
  public final LiveTimeTextView liveCountdownTime;

  @NonNull
  public final ImageView liveHint;

  @NonNull
  public final ConstraintLayout liveInfoContainer;

  @NonNull
  public final EtToggleView liveRemindMe;

  @NonNull
  public final FontScaleTextView liveTime;

  @NonNull
  public final FontScaleTextView title;

  public ListItemLiveLargeItemBinding(ConstraintLayout rootView, View divider,
      IndicatorImage indicatorImg, ListItemLiveLabelBinding labelContainer,
      LiveTimeTextView liveCountdownTime, ImageView liveHint,
      ConstraintLayout liveInfoContainer, EtToggleView liveRemindMe,
      FontScaleTextView liveTime, FontScaleTextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.indicatorImg = indicatorImg;
    this.labelContainer = labelContainer;
    this.liveCountdownTime = liveCountdownTime;
    this.liveHint = liveHint;
    this.liveInfoContainer = liveInfoContainer;
    this.liveRemindMe = liveRemindMe;
    this.liveTime = liveTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveLargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached with the parent still given lets the parent's type shape the layout params;
   * attaching then relies on addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ListItemLiveLargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_live_large_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveLargeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and the first one that returns null breaks out, so id still
    // holds that id for the message; for example, if both live_hint and title are absent, the
    // error names live_hint.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicator_img;
      IndicatorImage indicatorImg = ViewBindings.findChildViewById(rootView, id);
      if (indicatorImg == null) {
        break missingId;
      }

      id = R.id.label_container;
      View labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }
      // A label child missing inside the container makes the nested bind throw its own exception
      // naming that child, not label_container.
      ListItemLiveLabelBinding binding_labelContainer = ListItemLiveLabelBinding.bind(labelContainer);

      id = R.id.live_countdown_time;
      LiveTimeTextView liveCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (liveCountdownTime == null) {
        break missingId;
      }

      id = R.id.live_hint;
      ImageView liveHint = ViewBindings.findChildViewById(rootView, id);
      if (liveHint == null) {
        break missingId;
      }

      id = R.id.live_info_container;
      // Unlike the label binding's container, this ConstraintLayout is a child found by id and is
      // a different view from rootView.
      ConstraintLayout liveInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoContainer == null) {
        break missingId;
      }

      id = R.id.live_remind_me;
      EtToggleView liveRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (liveRemindMe == null) {
        break missingId;
      }

      id = R.id.live_time;
      FontScaleTextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already passed.
      return new ListItemLiveLargeItemBinding((ConstraintLayout) rootView, divider, indicatorImg,
          binding_labelContainer, liveCountdownTime, liveHint, liveInfoContainer, liveRemindMe,
          liveTime, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
