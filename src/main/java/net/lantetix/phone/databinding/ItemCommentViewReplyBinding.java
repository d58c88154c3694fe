/*
 * Binds a small reply row: a RelativeLayout root with a BaseTextView and a separate touch-area
 * view. inflate builds the tree, and bind looks up the text, then the touch area. bind fails with
 * the resource name of whichever is missing first.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemCommentViewReplyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final BaseTextView seeReplyText;

  /**
   * Kept as a plain View, so the lookup accepts whatever class the layout uses for this id.
   */
  @NonNull
  public final View seeReplyTouchArea;

  public ItemCommentViewReplyBinding(@NonNull RelativeLayout root,
      @NonNull BaseTextView seeReplyText, @NonNull View seeReplyTouchArea) {
    this.root = root;
    this.seeReplyText = seeReplyText;
    this.seeReplyTouchArea = seeReplyTouchArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCommentViewReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentViewReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comment_view_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentViewReplyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the shared throw below reports it; if
    // see_reply_text is found but see_reply_touch_area is not, the message names
    // see_reply_touch_area.
    int id;
    missingId: {
      id = R.id.see_reply_text;
      BaseTextView seeReplyText = ViewBindings.findChildViewById(rootView, id);
      if (seeReplyText == null) {
        break missingId;
      }

      id = R.id.see_reply_touch_area;
      View seeReplyTouchArea = ViewBindings.findChildViewById(rootView, id);
      if (seeReplyTouchArea == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a RelativeLayout.
      return new ItemCommentViewReplyBinding((RelativeLayout) rootView, seeReplyText,
          seeReplyTouchArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
