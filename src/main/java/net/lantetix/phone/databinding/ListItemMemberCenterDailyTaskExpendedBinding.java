/*
 * Binds the list_item_member_center_daily_task_expended layout, whose top view is a CardView, to
 * typed fields: title, description, point count and icon, lock image, text and group, progress
 * bar, task button and an inner ConstraintLayout. inflate always hands the new view to bind. bind
 * casts the top view to the card, then checks ten children by id in a fixed order and throws with
 * the resource name of the first missing one. Nothing is stored besides these final references.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.HorizontalProgressBar;

public final class ListItemMemberCenterDailyTaskExpendedBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * The same object as rootView, since bind takes both from the top view.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView lock;

  /**
   * A ConstraintLayout Group, which applies its visibility to every view it references.
   */
  @NonNull
  public final Group lockGroup;

  @NonNull
  public final BaseTextView lockText;

  @NonNull
  public final BaseTextView pointCount;

  @NonNull
  public final ImageView pointIcon;

  @NonNull
  public final HorizontalProgressBar progressBar;

  /**
   * The inner ConstraintLayout whose id is root, not the top CardView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView taskBtn;

  @NonNull
  public final BaseTextView title;

  public ListItemMemberCenterDailyTaskExpendedBinding(@NonNull CardView rootView,
      @NonNull CardView cardRoot, @NonNull BaseTextView description, @NonNull ImageView lock,
      @NonNull Group lockGroup, @NonNull BaseTextView lockText, @NonNull BaseTextView pointCount,
      @NonNull ImageView pointIcon, @NonNull HorizontalProgressBar progressBar,
      @NonNull ConstraintLayout root, @NonNull BaseTextView taskBtn, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.description = description;
    this.lock = lock;
    this.lockGroup = lockGroup;
    this.lockText = lockText;
    this.pointCount = pointCount;
    this.pointIcon = pointIcon;
    this.progressBar = progressBar;
    this.root = root;
    this.taskBtn = taskBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater builds no layout parameters for the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root is the freshly inflated CardView. parent only shapes its layout parameters,
    // and a true attachToParent requires parent to be non-null for the addView below.
    View root = inflater.inflate(R.layout.list_item_member_center_daily_task_expended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterDailyTaskExpendedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure names the missing one.
    int id;
    missingId: {
      // The card is the top view, so it comes from a cast, not a lookup. A top view of any other
      // class throws ClassCastException before any child is checked.
      CardView cardRoot = (CardView) rootView;

      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.lock_group;
      Group lockGroup = ViewBindings.findChildViewById(rootView, id);
      if (lockGroup == null) {
        break missingId;
      }

      id = R.id.lock_text;
      BaseTextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.point_count;
      BaseTextView pointCount = ViewBindings.findChildViewById(rootView, id);
      if (pointCount == null) {
        break missingId;
      }

      id = R.id.point_icon;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up by id like the other children, so this view is separate from the CardView passed
      // in as rootView.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.task_btn;
      BaseTextView taskBtn = ViewBindings.findChildViewById(rootView, id);
      if (taskBtn == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned views. The first null sends control
      // past the block with id set to that view.
      return new ListItemMemberCenterDailyTaskExpendedBinding((CardView) rootView, cardRoot,
          description, lock, lockGroup, lockText, pointCount, pointIcon, progressBar, root, taskBtn,
          title);
    }
    // After a break, id is the id of the view that was not found, turned into package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
