package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * The type List item member center seperate binding.
 */
public final class ListItemMemberCenterSeperateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView seeAll;

  @NonNull
  public final BaseTextView subtitle;

  @NonNull
  public final BaseTextView title;

  public ListItemMemberCenterSeperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView seeAll, @NonNull BaseTextView subtitle, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item member center seperate binding.
   *
   * @param inflater the inflater
   *
   * @return the list item member center seperate binding
   */
  @NonNull
  public static ListItemMemberCenterSeperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item member center seperate binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item member center seperate binding
   */
  @NonNull
  public static ListItemMemberCenterSeperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout params built from parent but leaves attaching to the
    // flag below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_member_center_seperate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item member center seperate binding.
   *
   * @param rootView the root view
   *
   * @return the list item member center seperate binding
   */
  @NonNull
  public static ListItemMemberCenterSeperateBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view in the order see_all, subtitle, title.
    missingId: {
      id = R.id.see_all;
      BaseTextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BaseTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. A root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new ListItemMemberCenterSeperateBinding((ConstraintLayout) rootView, seeAll, subtitle,
          title);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
