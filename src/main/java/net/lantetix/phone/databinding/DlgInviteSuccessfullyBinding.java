/*
 * Holds the message and confirm text views of the invite dialog layout. bind looks each one up by
 * id and throws with the first missing id's resource name; inflate inflates the layout and then
 * binds it.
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
 * A view binding class for the layout: <code>R.layout.dlg_invite_successfully</code>
 */
public final class DlgInviteSuccessfullyBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView message;

  @NonNull
  public final BaseTextView confirm;

  private DlgInviteSuccessfullyBinding(@NonNull LinearLayout rootView, @NonNull BaseTextView message, @NonNull BaseTextView confirm) {
    this.rootView = rootView;
    this.message = message;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgInviteSuccessfullyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgInviteSuccessfullyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout's own root; if attachToParent is true, the
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dlg_invite_successfully, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgInviteSuccessfullyBinding bind(@NonNull View rootView) {
    // The id being looked up when the block is left names the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      BaseTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.confirm;
      BaseTextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new DlgInviteSuccessfullyBinding((LinearLayout) rootView, message, confirm);
    }
    // If message is present but confirm is not, id still holds R.id.confirm, so the text ends in
    // id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
