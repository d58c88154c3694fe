/*
 * Wraps the hot comment layout, whose root is a ConstraintLayout, and exposes the icon, the
 * navigation icon and the title alongside that root. Both inflate overloads inflate the layout
 * without attaching it, add the root to the parent themselves if asked, and then call bind. bind
 * resolves three child ids in order and throws, naming the first one that is absent.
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

public final class LayoutHotCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both fields from the same cast of the root
   * view.
   */
  @NonNull
  public final ConstraintLayout hotCommentContainer;

  @NonNull
  public final ImageView hotCommentIcon;

  @NonNull
  public final ImageView hotCommentNavigationIcon;

  @NonNull
  public final BaseTextView hotCommentTitle;

  public LayoutHotCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout hotCommentContainer, @NonNull ImageView hotCommentIcon,
      @NonNull ImageView hotCommentNavigationIcon, @NonNull BaseTextView hotCommentTitle) {
    this.rootView = rootView;
    this.hotCommentContainer = hotCommentContainer;
    this.hotCommentIcon = hotCommentIcon;
    this.hotCommentNavigationIcon = hotCommentNavigationIcon;
    this.hotCommentTitle = hotCommentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // what bind needs. parent is still passed so that the root's layout params are built for it.
    View root = inflater.inflate(R.layout.layout_hot_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container has no lookup of its own because it is the root view. rootView must
      // therefore be a ConstraintLayout, or this cast throws ClassCastException before any id is
      // checked.
      ConstraintLayout hotCommentContainer = (ConstraintLayout) rootView;

      id = R.id.hot_comment_icon;
      ImageView hotCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentIcon == null) {
        break missingId;
      }

      id = R.id.hot_comment_navigation_icon;
      ImageView hotCommentNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentNavigationIcon == null) {
        break missingId;
      }

      id = R.id.hot_comment_title;
      BaseTextView hotCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotCommentTitle == null) {
        break missingId;
      }

      return new LayoutHotCommentBinding((ConstraintLayout) rootView, hotCommentContainer,
          hotCommentIcon, hotCommentNavigationIcon, hotCommentTitle);
    }
    // Reached only via break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
