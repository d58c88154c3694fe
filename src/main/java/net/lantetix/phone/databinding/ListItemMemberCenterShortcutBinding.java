/*
 * Binds a horizontal row layout of four shortcut text views separated by three divider views to
 * typed fields. Both inflate methods produce a root view and then call bind. bind resolves the
 * three dividers first and then the shortcuts, in alphabetical field order, and throws as soon as
 * one is missing. A binding it returns therefore holds all seven children plus the LinearLayout
 * root.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_member_center_shortcut} layout resource.
 */
public final class ListItemMemberCenterShortcutBinding implements ViewBinding {
  /**
   * The row's root, returned by getRoot; bind casts the passed view to LinearLayout to fill it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final View divideFirst;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final View divideSecond;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final View divideThird;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView shortcutFirst;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView shortcutFourth;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView shortcutSecond;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView shortcutThird;

  /**
   * Arguments follow alphabetical order: first, fourth, second, third. Because all four shortcuts
   * share one type, swapping two of them still compiles but wires the wrong view to a field, so
   * callers of this constructor must keep this order.
   */
  public ListItemMemberCenterShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull View divideFirst, @NonNull View divideSecond, @NonNull View divideThird,
      @NonNull BaseTextView shortcutFirst, @NonNull BaseTextView shortcutFourth,
      @NonNull BaseTextView shortcutSecond, @NonNull BaseTextView shortcutThird) {
    this.rootView = rootView;
    this.divideFirst = divideFirst;
    this.divideSecond = divideSecond;
    this.divideThird = divideThird;
    this.shortcutFirst = shortcutFirst;
    this.shortcutFourth = shortcutFourth;
    this.shortcutSecond = shortcutSecond;
    this.shortcutThird = shortcutThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added manually below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_member_center_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMemberCenterShortcutBinding bind(@NonNull View rootView) {
    int id;
    // If a layout has several views with the same id, the first match the lookup finds is bound.
    // If any of the seven is absent, the break skips the constructor and the missing id is still
    // held in id.
    missingId: {
      id = R.id.divide_first;
      // Typed as plain View, so a divider of any widget class with this id is accepted without a
      // cast failure.
      View divideFirst = ViewBindings.findChildViewById(rootView, id);
      if (divideFirst == null) {
        break missingId;
      }

      id = R.id.divide_second;
      View divideSecond = ViewBindings.findChildViewById(rootView, id);
      if (divideSecond == null) {
        break missingId;
      }

      id = R.id.divide_third;
      View divideThird = ViewBindings.findChildViewById(rootView, id);
      if (divideThird == null) {
        break missingId;
      }

      id = R.id.shortcut_first;
      BaseTextView shortcutFirst = ViewBindings.findChildViewById(rootView, id);
      if (shortcutFirst == null) {
        break missingId;
      }

      id = R.id.shortcut_fourth;
      BaseTextView shortcutFourth = ViewBindings.findChildViewById(rootView, id);
      if (shortcutFourth == null) {
        break missingId;
      }

      id = R.id.shortcut_second;
      BaseTextView shortcutSecond = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSecond == null) {
        break missingId;
      }

      id = R.id.shortcut_third;
      BaseTextView shortcutThird = ViewBindings.findChildViewById(rootView, id);
      if (shortcutThird == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a non-LinearLayout root with all
      // children present fails here with ClassCastException.
      return new ListItemMemberCenterShortcutBinding((LinearLayout) rootView, divideFirst,
          divideSecond, divideThird, shortcutFirst, shortcutFourth, shortcutSecond, shortcutThird);
    }
    // Builds the message from the id the failed step left behind, such as the full resource name
    // of shortcut_fourth when only that one is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
