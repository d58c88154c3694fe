/*
 * Wraps the member-center avatar row layout and gives callers typed references to its views, so
 * they never look them up by id themselves. Callers either inflate the layout, optionally adding
 * it to a parent, or pass an existing root view to bind, and both paths end in bind. bind looks up
 * 22 child views one by one, casts the top view to ConstraintLayout, and only then calls the
 * constructor, so a returned binding always has every field set. If any child is absent, bind
 * throws instead of returning a partial binding, naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class ListItemMemberCenterAvatarBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, as returned by getRoot; bind fills it with the same object
   * that it stores in root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final View avatarTouchArea;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout dailyRewardArea;

  @NonNull
  public final BaseTextView dailyRewardText;

  @NonNull
  public final BaseTextView dailyRewardTitle;

  @NonNull
  public final BaseTextView inactivateText;

  @NonNull
  public final LinearLayout invalidEtmallBoundCodeArea;

  @NonNull
  public final BaseTextView invalidEtmallBoundCodeText;

  @NonNull
  public final BaseTextView invalidEtmallBoundCodeTitle;

  @NonNull
  public final BaseTextView nickname;

  @NonNull
  public final ConstraintLayout pointArea;

  @NonNull
  public final View pointBg;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final BaseTextView pointText;

  @NonNull
  public final BaseTextView pointTitle;

  @NonNull
  public final LinearLayout redeemArea;

  @NonNull
  public final BaseTextView redeemText;

  @NonNull
  public final BaseTextView redeemTitle;

  @NonNull
  public final LottieAnimationView refreshButton;

  /**
   * Same object as rootView: bind casts the one root view and passes it for both parameters, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView updateTime;

  /**
   * Stores each reference as given without checking it; bind is the path that guarantees all of
   * them exist, so direct callers must supply real views themselves.
   */
  public ListItemMemberCenterAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageViewSwitcher avatar, @NonNull View avatarTouchArea,
      @NonNull CardView cardView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout dailyRewardArea, @NonNull BaseTextView dailyRewardText,
      @NonNull BaseTextView dailyRewardTitle, @NonNull BaseTextView inactivateText,
      @NonNull LinearLayout invalidEtmallBoundCodeArea,
      @NonNull BaseTextView invalidEtmallBoundCodeText,
      @NonNull BaseTextView invalidEtmallBoundCodeTitle, @NonNull BaseTextView nickname,
      @NonNull ConstraintLayout pointArea, @NonNull View pointBg, @NonNull ImageView pointIcon,
      @NonNull BaseTextView pointText, @NonNull BaseTextView pointTitle,
      @NonNull LinearLayout redeemArea, @NonNull BaseTextView redeemText,
      @NonNull BaseTextView redeemTitle, @NonNull LottieAnimationView refreshButton,
      @NonNull ConstraintLayout root, @NonNull BaseTextView updateTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarTouchArea = avatarTouchArea;
    this.cardView = cardView;
    this.container = container;
    this.dailyRewardArea = dailyRewardArea;
    this.dailyRewardText = dailyRewardText;
    this.dailyRewardTitle = dailyRewardTitle;
    this.inactivateText = inactivateText;
    this.invalidEtmallBoundCodeArea = invalidEtmallBoundCodeArea;
    this.invalidEtmallBoundCodeText = invalidEtmallBoundCodeText;
    this.invalidEtmallBoundCodeTitle = invalidEtmallBoundCodeTitle;
    this.nickname = nickname;
    this.pointArea = pointArea;
    this.pointBg = pointBg;
    this.pointIcon = pointIcon;
    this.pointText = pointText;
    this.pointTitle = pointTitle;
    this.redeemArea = redeemArea;
    this.redeemText = redeemText;
    this.redeemTitle = redeemTitle;
    this.refreshButton = refreshButton;
    this.root = root;
    this.updateTime = updateTime;
  }

  /**
   * Returns the layout's top view, which a caller places in a list row or adds to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the top view's layout_ attributes are not turned into
   * LayoutParams at inflation; use the three-argument form when the parent is known.
   */
  @NonNull
  public static ListItemMemberCenterAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: a given parent only supplies LayoutParams, and the
    // returned view is the layout's own top view rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.list_item_member_center_avatar, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException at addView, so true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is already added, so if a required child is missing, the exception
    // leaves the inflated view attached to parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree; rootView must be this layout's top
   * ConstraintLayout, and each child is searched for under it.
   */
  @NonNull
  public static ListItemMemberCenterAvatarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    // id is updated before every lookup, so on any break it holds exactly the id of the view that
    // was not found.
    missingId: {
      // Views are checked in field-name order and the first missing one stops the scan; later ids
      // are then never looked up.
      id = R.id.avatar;
      // The result is cast to the declared local type, so a view with this id but a different
      // class throws ClassCastException here instead of reaching the null check.
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_touch_area;
      View avatarTouchArea = ViewBindings.findChildViewById(rootView, R.id.avatar_touch_area);
      if (avatarTouchArea == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.daily_reward_area;
      LinearLayout dailyRewardArea = ViewBindings.findChildViewById(rootView, R.id.daily_reward_area);
      if (dailyRewardArea == null) {
        break missingId;
      }

      id = R.id.daily_reward_text;
      BaseTextView dailyRewardText = ViewBindings.findChildViewById(rootView, R.id.daily_reward_text);
      if (dailyRewardText == null) {
        break missingId;
      }

      id = R.id.daily_reward_title;
      BaseTextView dailyRewardTitle = ViewBindings.findChildViewById(rootView, R.id.daily_reward_title);
      if (dailyRewardTitle == null) {
        break missingId;
      }

      id = R.id.inactivate_text;
      BaseTextView inactivateText = ViewBindings.findChildViewById(rootView, R.id.inactivate_text);
      if (inactivateText == null) {
        break missingId;
      }

      id = R.id.invalid_etmall_bound_code_area;
      LinearLayout invalidEtmallBoundCodeArea = ViewBindings.findChildViewById(rootView, R.id.invalid_etmall_bound_code_area);
      if (invalidEtmallBoundCodeArea == null) {
        break missingId;
      }

      id = R.id.invalid_etmall_bound_code_text;
      BaseTextView invalidEtmallBoundCodeText = ViewBindings.findChildViewById(rootView, R.id.invalid_etmall_bound_code_text);
      if (invalidEtmallBoundCodeText == null) {
        break missingId;
      }

      id = R.id.invalid_etmall_bound_code_title;
      BaseTextView invalidEtmallBoundCodeTitle = ViewBindings.findChildViewById(rootView, R.id.invalid_etmall_bound_code_title);
      if (invalidEtmallBoundCodeTitle == null) {
        break missingId;
      }

      id = R.id.nickname;
      BaseTextView nickname = ViewBindings.findChildViewById(rootView, R.id.nickname);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.point_area;
      ConstraintLayout pointArea = ViewBindings.findChildViewById(rootView, R.id.point_area);
      if (pointArea == null) {
        break missingId;
      }

      id = R.id.point_bg;
      View pointBg = ViewBindings.findChildViewById(rootView, R.id.point_bg);
      if (pointBg == null) {
        break missingId;
      }

      id = R.id.point_icon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, R.id.point_icon);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.point_text;
      BaseTextView pointText = ViewBindings.findChildViewById(rootView, R.id.point_text);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.point_title;
      BaseTextView pointTitle = ViewBindings.findChildViewById(rootView, R.id.point_title);
      if (pointTitle == null) {
        break missingId;
      }

      id = R.id.redeem_area;
      LinearLayout redeemArea = ViewBindings.findChildViewById(rootView, R.id.redeem_area);
      if (redeemArea == null) {
        break missingId;
      }

      id = R.id.redeem_text;
      BaseTextView redeemText = ViewBindings.findChildViewById(rootView, R.id.redeem_text);
      if (redeemText == null) {
        break missingId;
      }

      id = R.id.redeem_title;
      BaseTextView redeemTitle = ViewBindings.findChildViewById(rootView, R.id.redeem_title);
      if (redeemTitle == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      LottieAnimationView refreshButton = ViewBindings.findChildViewById(rootView, R.id.refresh_button);
      if (refreshButton == null) {
        break missingId;
      }

      // The top view is cast before update_time is checked, so a wrong root type throws
      // ClassCastException even when that later child is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.update_time;
      BaseTextView updateTime = ViewBindings.findChildViewById(rootView, R.id.update_time);
      if (updateTime == null) {
        break missingId;
      }

      // Only reached once all 22 lookups returned views; rootView is cast again and is the same
      // object as root.
      return new ListItemMemberCenterAvatarBinding((ConstraintLayout) rootView, avatar,
          avatarTouchArea, cardView, container, dailyRewardArea, dailyRewardText, dailyRewardTitle,
          inactivateText, invalidEtmallBoundCodeArea, invalidEtmallBoundCodeText,
          invalidEtmallBoundCodeTitle, nickname, pointArea, pointBg, pointIcon, pointText,
          pointTitle, redeemArea, redeemText, redeemTitle, refreshButton, root, updateTime);
    }
    // Reached only through a break. For example, if every view up to inactivate_text is found but
    // invalid_etmall_bound_code_area is not, id still equals R.id.invalid_etmall_bound_code_area
    // and the message ends with id/invalid_etmall_bound_code_area.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException; no binding is returned, so callers never
    // receive one with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
