/*
 * Binds the comment row layout: a ConstraintLayout root holding an avatar view, several
 * BaseTextViews and a label icon. inflate creates the tree, and bind resolves each child by id in
 * a fixed order. bind stops at the first child that is absent and reports it by resource name. The
 * resulting object only holds references to the resolved views.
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
import net.lantetix.phone.widget.EtAvatarImageView;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EtAvatarImageView avatarImg;

  @NonNull
  public final BaseTextView commentContentText;

  @NonNull
  public final BaseTextView commentDateText;

  @NonNull
  public final BaseTextView likeText;

  @NonNull
  public final BaseTextView onTopText;

  @NonNull
  public final BaseTextView replyText;

  @NonNull
  public final BaseTextView reportOrDeleteText;

  /**
   * Refers to the same ConstraintLayout as root; bind fills both from rootView.
   */
  @NonNull
  public final ConstraintLayout rootCommentView;

  @NonNull
  public final ImageView userLabelIcon;

  @NonNull
  public final BaseTextView userNameText;

  public ItemCommentBinding(@NonNull ConstraintLayout root, @NonNull EtAvatarImageView avatarImg,
      @NonNull BaseTextView commentContentText, @NonNull BaseTextView commentDateText,
      @NonNull BaseTextView likeText, @NonNull BaseTextView onTopText,
      @NonNull BaseTextView replyText, @NonNull BaseTextView reportOrDeleteText,
      @NonNull ConstraintLayout rootCommentView, @NonNull ImageView userLabelIcon,
      @NonNull BaseTextView userNameText) {
    this.root = root;
    this.avatarImg = avatarImg;
    this.commentContentText = commentContentText;
    this.commentDateText = commentDateText;
    this.likeText = likeText;
    this.onTopText = onTopText;
    this.replyText = replyText;
    this.reportOrDeleteText = reportOrDeleteText;
    this.rootCommentView = rootCommentView;
    this.userLabelIcon = userLabelIcon;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the new row itself as rootView; with
    // attachToParent true the caller must pass a non-null parent.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so after a break it names exactly the view that was not
    // found; for example, if like_text is absent the lookups stop there and on_top_text and the
    // later views are never searched.
    int id;
    missingId: {
      id = R.id.avatar_img;
      // findChildViewById searches below rootView and returns null when nothing carries the id; a
      // view that exists but has another class fails at this assignment with ClassCastException
      // instead.
      EtAvatarImageView avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.comment_content_text;
      BaseTextView commentContentText = ViewBindings.findChildViewById(rootView, id);
      if (commentContentText == null) {
        break missingId;
      }

      id = R.id.comment_date_text;
      BaseTextView commentDateText = ViewBindings.findChildViewById(rootView, id);
      if (commentDateText == null) {
        break missingId;
      }

      id = R.id.like_text;
      BaseTextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.on_top_text;
      BaseTextView onTopText = ViewBindings.findChildViewById(rootView, id);
      if (onTopText == null) {
        break missingId;
      }

      id = R.id.reply_text;
      BaseTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.report_or_delete_text;
      BaseTextView reportOrDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (reportOrDeleteText == null) {
        break missingId;
      }

      // The root is cast here with no lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout rootCommentView = (ConstraintLayout) rootView;

      id = R.id.user_label_icon;
      ImageView userLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (userLabelIcon == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      BaseTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new ItemCommentBinding((ConstraintLayout) rootView, avatarImg, commentContentText,
          commentDateText, likeText, onTopText, replyText, reportOrDeleteText, rootCommentView,
          userLabelIcon, userNameText);
    }
    // getResourceName yields a name such as package:id/avatar_img, so the message identifies the
    // layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
