/*
 * Gives typed access to the list_item_live_small_item layout, a LinearLayout row with a date-time
 * text, divider, indicator image, remind-me toggle, title and a nested live label. Both inflate
 * overloads build the layout and hand the root to bind, which checks each child by id in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The nested label
 * container is bound through ListItemLiveLabelBinding.bind.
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
import net.lantetix.phone.widget.etview.impl.EtToggleView;

public final class ListItemLiveSmallItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final FontScaleTextView dateTime;

  @NonNull
  public final View divider;

  @NonNull
  public final IndicatorImage indicatorImg;

  @NonNull
  public final ListItemLiveLabelBinding labelContainer;

  @NonNull
  public final EtToggleView liveRemindMe;

  @NonNull
  public final FontScaleTextView title;

  public ListItemLiveSmallItemBinding(LinearLayout rootView,
      FontScaleTextView dateTime, View divider,
      IndicatorImage indicatorImg, ListItemLiveLabelBinding labelContainer,
      EtToggleView liveRemindMe, FontScaleTextView title) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.divider = divider;
    this.indicatorImg = indicatorImg;
    this.labelContainer = labelContainer;
    this.liveRemindMe = liveRemindMe;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveSmallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached with the parent given still yields layout params for that parent's type;
   * attaching relies on addView, so a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ListItemLiveSmallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_live_small_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveSmallItemBinding bind(@NonNull View rootView) {
    int id;
    // The id is updated before each lookup so that a break out of this block leaves the missing
    // view's id for the message; date_time is checked first, so a layout lacking both it and title
    // reports date_time.
    missingId: {
      id = R.id.date_time;
      FontScaleTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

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
      // The nested bind checks its own children and throws its own exception if one is missing,
      // naming that child rather than label_container.
      ListItemLiveLabelBinding binding_labelContainer = ListItemLiveLabelBinding.bind(labelContainer);

      id = R.id.live_remind_me;
      EtToggleView liveRemindMe = ViewBindings.findChildViewById(rootView, id);
      if (liveRemindMe == null) {
        break missingId;
      }

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new ListItemLiveSmallItemBinding((LinearLayout) rootView, dateTime, divider,
          indicatorImg, binding_labelContainer, liveRemindMe, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
