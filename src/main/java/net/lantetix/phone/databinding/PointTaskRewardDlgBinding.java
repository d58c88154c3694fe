/*
 * Binds the point_task_reward_dlg layout, a CardView holding a background image, a close button, a
 * notice icon and message with their Group, a reward button, a points text, and a task message
 * inside a ConstraintLayout. inflate creates the view tree and hands its root to bind. bind
 * resolves nine child views in a fixed order. It either builds the binding with all of them or
 * throws, naming the first id it could not find. Callers then read the public final fields
 * directly, and none of them is reassigned after construction.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.MatrixFitImageView;

/**
 * Use this class to access <code>point_task_reward_dlg</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final PointTaskRewardDlgBinding binding = PointTaskRewardDlgBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class PointTaskRewardDlgBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final MatrixFitImageView backgroundView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final Group noticeGroup;

  @NonNull
  public final ImageView noticeIcon;

  @NonNull
  public final TextView noticeMsg;

  @NonNull
  public final Button rewardBtn;

  @NonNull
  public final BaseTextView rewardPoints;

  @NonNull
  public final ConstraintLayout taskConstraintLayout;

  @NonNull
  public final BaseTextView taskMsg;

  @NonNull
  public static PointTaskRewardDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PointTaskRewardDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately so that inflate
    // returns the CardView and not the parent.
    View root = inflater.inflate(R.layout.point_task_reward_dlg, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PointTaskRewardDlgBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so after a break id names exactly the view that
    // failed, and all later lookups are skipped.
    missingId: {
      id = R.id.background_view;
      MatrixFitImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.notice_group;
      // A ConstraintLayout Group is itself a View with an id, so it is found the same way as the
      // visible children even though it draws nothing.
      Group noticeGroup = ViewBindings.findChildViewById(rootView, id);
      if (noticeGroup == null) {
        break missingId;
      }

      id = R.id.notice_icon;
      ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeIcon == null) {
        break missingId;
      }

      id = R.id.notice_msg;
      TextView noticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (noticeMsg == null) {
        break missingId;
      }

      id = R.id.reward_btn;
      Button rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = R.id.reward_points;
      BaseTextView rewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (rewardPoints == null) {
        break missingId;
      }

      id = R.id.task_constraint_layout;
      ConstraintLayout taskConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskConstraintLayout == null) {
        break missingId;
      }

      id = R.id.task_msg;
      BaseTextView taskMsg = ViewBindings.findChildViewById(rootView, id);
      if (taskMsg == null) {
        break missingId;
      }

      // The root is cast, not looked up. If the layout root is not a CardView, this throws
      // ClassCastException instead of the missing-view error.
      return new PointTaskRewardDlgBinding((CardView) rootView, backgroundView, closeBtn,
          noticeGroup, noticeIcon, noticeMsg, rewardBtn, rewardPoints, taskConstraintLayout,
          taskMsg);
    }
    // Example: if only reward_btn were absent, the first five lookups succeed and id is
    // R.id.reward_btn at the break. The message then reads Missing required view with ID: followed
    // by the package:id/reward_btn name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Stores each reference as given, with no null or type check. bind is the path that ensures
   * every one of them was found.
   */
  public PointTaskRewardDlgBinding(@NonNull CardView rootView,
      @NonNull MatrixFitImageView backgroundView, @NonNull ImageView closeBtn,
      @NonNull Group noticeGroup, @NonNull ImageView noticeIcon, @NonNull TextView noticeMsg,
      @NonNull Button rewardBtn, @NonNull BaseTextView rewardPoints,
      @NonNull ConstraintLayout taskConstraintLayout, @NonNull BaseTextView taskMsg) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.closeBtn = closeBtn;
    this.noticeGroup = noticeGroup;
    this.noticeIcon = noticeIcon;
    this.noticeMsg = noticeMsg;
    this.rewardBtn = rewardBtn;
    this.rewardPoints = rewardPoints;
    this.taskConstraintLayout = taskConstraintLayout;
    this.taskMsg = taskMsg;
  }

  /**
   * Returns the same CardView held in rootView, meeting the ViewBinding contract with a narrower
   * return type.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
