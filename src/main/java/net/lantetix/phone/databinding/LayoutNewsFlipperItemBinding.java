/*
 * Binds one news flipper entry whose RelativeLayout root carries a comment count, a comment icon,
 * a rank text and a title. The root doubles as itemContainer, so rootView and itemContainer are
 * one object. LayoutNewsFlipperPageBinding also calls bind for each of its three entries, so every
 * entry view it passes must have this structure.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class LayoutNewsFlipperItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView commentCnt;

  @NonNull
  public final ImageView commentIcon;

  /**
   * Not looked up by id; bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final BaseTextView rankText;

  @NonNull
  public final BaseTextView title;

  public LayoutNewsFlipperItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentCnt, @NonNull ImageView commentIcon,
      @NonNull RelativeLayout itemContainer, @NonNull BaseTextView rankText,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.commentCnt = commentCnt;
    this.commentIcon = commentIcon;
    this.itemContainer = itemContainer;
    this.rankText = rankText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsFlipperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsFlipperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here, and attaching happens afterwards. A true
    // flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_news_flipper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsFlipperItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.comment_cnt;
      TextView commentCnt = ViewBindings.findChildViewById(rootView, id);
      if (commentCnt == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      // This cast runs before rank_text and title are looked up. A root that is not a
      // RelativeLayout therefore throws ClassCastException even when later children are also
      // missing.
      RelativeLayout itemContainer = (RelativeLayout) rootView;

      id = R.id.rank_text;
      BaseTextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // findChildViewById searches only beneath this root. The title id therefore resolves to this
      // entry's own title even when a page holds several entries that use the same id.
      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutNewsFlipperItemBinding((RelativeLayout) rootView, commentCnt, commentIcon,
          itemContainer, rankText, title);
    }
    // The message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
