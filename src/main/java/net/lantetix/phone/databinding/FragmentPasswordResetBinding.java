/*
 * Exposes the views of the fragment_password_reset layout: two MemberPasswordEditText fields, one
 * for the password and one for its confirmation, plus a verify button, all under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which resolves each view by
 * id. The binding is only created once all three lookups succeed. Otherwise bind throws an
 * exception carrying the resource name of the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText;

public final class FragmentPasswordResetBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final MemberPasswordEditText passwordConfirmationEditText;

  @NonNull
  public final MemberPasswordEditText passwordEditText;

  @NonNull
  public final Button verifyBtn;

  public FragmentPasswordResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull MemberPasswordEditText passwordConfirmationEditText,
      @NonNull MemberPasswordEditText passwordEditText, @NonNull Button verifyBtn) {
    this.rootView = rootView;
    this.passwordConfirmationEditText = passwordConfirmationEditText;
    this.passwordEditText = passwordEditText;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is decided by the flag below,
    // which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.fragment_password_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordResetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: confirmation field, password field, then button. If both
    // password fields are missing, the message names password_confirmation_edit_text, because the
    // first failure breaks out of the block.
    missingId: {
      id = R.id.password_confirmation_edit_text;
      MemberPasswordEditText passwordConfirmationEditText = ViewBindings.findChildViewById(rootView, R.id.password_confirmation_edit_text);
      if (passwordConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      MemberPasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, R.id.password_edit_text);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, R.id.verify_btn);
      if (verifyBtn == null) {
        break missingId;
      }

      // The two edit texts share a type but come from different ids, so the constructor's argument
      // order decides which field is which. The root cast fails with a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentPasswordResetBinding((ConstraintLayout) rootView,
          passwordConfirmationEditText, passwordEditText, verifyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This is thrown as a NullPointerException, so callers that catch by type see it as that, not
    // as a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
