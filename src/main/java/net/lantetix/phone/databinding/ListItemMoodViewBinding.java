package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * The type List item mood view binding.
 */
public final class ListItemMoodViewBinding implements ViewBinding {
  /**
   * rootView and moodItem refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout moodItem;

  @NonNull
  public final BaseTextView text;

  public ListItemMoodViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout moodItem, @NonNull BaseTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.moodItem = moodItem;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item mood view binding.
   *
   * @param inflater the inflater
   *
   * @return the list item mood view binding
   */
  @NonNull
  public static ListItemMoodViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item mood view binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item mood view binding
   */
  @NonNull
  public static ListItemMoodViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_mood_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item mood view binding.
   *
   * @param rootView the root view
   *
   * @return the list item mood view binding
   */
  @NonNull
  public static ListItemMoodViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A break leaves id set to the first absent view, checked as icon, then text.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // moodItem is the root itself rather than a child lookup, so it is never reported missing
      // and the binding holds the same object twice. A root that is not a LinearLayout throws
      // ClassCastException here, before text is checked.
      LinearLayout moodItem = (LinearLayout) rootView;

      id = R.id.text;
      BaseTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListItemMoodViewBinding((LinearLayout) rootView, icon, moodItem, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
