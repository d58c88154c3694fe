/*
 * Wraps the generic_settings_list_member layout, a row made of a CircleImageViewSwitcher avatar, a
 * next-arrow image and a title, as typed fields. inflate creates the row and passes its root to
 * bind. bind looks up the three children in order and builds the binding only when all are
 * present, otherwise throwing with the first missing id's name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class GenericSettingsListMemberBinding implements ViewBinding {
  /**
   * The root given to bind, cast to RelativeLayout; getRoot returns it.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatar;

  @NonNull
  public final ImageView icNext;

  @NonNull
  public final BaseTextView title;

  public GenericSettingsListMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageViewSwitcher avatar, @NonNull ImageView icNext,
      @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icNext = icNext;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericSettingsListMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsListMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root that bind needs; attachToParent true then
    // calls addView on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.generic_settings_list_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsListMemberBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null lookup breaks out with id on that view; with avatar missing, ic_next and
    // title are not checked.
    missingId: {
      id = R.id.avatar;
      CircleImageViewSwitcher avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ic_next;
      ImageView icNext = ViewBindings.findChildViewById(rootView, id);
      if (icNext == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row root is not a RelativeLayout.
      return new GenericSettingsListMemberBinding((RelativeLayout) rootView, avatar, icNext, title
          );
    }
    // getResourceName makes the id readable, e.g. package:id/avatar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
