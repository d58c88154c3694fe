/*
 * Wraps the generic_settings_list_content layout, a settings row with a title, a subtitle, a
 * SwitchCompat and a next-arrow image, as typed final fields. inflate produces the row and hands
 * its root to bind, which can also be used on a row inflated elsewhere. bind requires all four
 * children, checked in field order, and throws naming the first id it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class GenericSettingsListContentBinding implements ViewBinding {
  /**
   * The row's root as passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final BaseTextView subtitle;

  @NonNull
  public final SwitchCompat switchBtn;

  @NonNull
  public final BaseTextView title;

  public GenericSettingsListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icNext, @NonNull BaseTextView subtitle, @NonNull SwitchCompat switchBtn,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.icNext = icNext;
    this.subtitle = subtitle;
    this.switchBtn = switchBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericSettingsListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates a detached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row root but can still use parent for layout
    // params; attachToParent true adds the row by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_settings_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsListContentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups stop at the first null, leaving id on that view; a row lacking both subtitle and
    // title reports only subtitle.
    missingId: {
      id = R.id.ic_next;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BaseTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      // The lookup is generic, so a view with this id that is not a SwitchCompat fails with
      // ClassCastException here, not with the missing-id message.
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row root is not a ConstraintLayout.
      return new GenericSettingsListContentBinding((ConstraintLayout) rootView, icNext, subtitle,
          switchBtn, title);
    }
    // Resolves the id to a name like package:id/switch_btn for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
