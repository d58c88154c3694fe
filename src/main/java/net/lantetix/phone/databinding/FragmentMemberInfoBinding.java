/*
 * Binds the fragment_member_info layout: text views for birthday and sex, two password fields and
 * a verify button. inflate expands the layout and passes its root to bind. bind resolves each
 * child in a fixed order and stops at the first missing id, reporting it through a
 * NullPointerException. On success the root is cast to ConstraintLayout and all views are handed
 * to the constructor, whose final fields then hold them.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.MemberPasswordEditText;

public final class FragmentMemberInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView birthdayText;

  @NonNull
  public final MemberPasswordEditText passwordConfirmationEditText;

  @NonNull
  public final MemberPasswordEditText passwordEditText;

  @NonNull
  public final BaseTextView sexesText;

  @NonNull
  public final Button verifyBtn;

  /**
   * Both password fields have type MemberPasswordEditText and sit next to each other. Swapping
   * them here or in bind's call would still compile but would put the confirmation field into
   * passwordEditText.
   */
  public FragmentMemberInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView birthdayText,
      @NonNull MemberPasswordEditText passwordConfirmationEditText,
      @NonNull MemberPasswordEditText passwordEditText, @NonNull BaseTextView sexesText,
      @NonNull Button verifyBtn) {
    this.rootView = rootView;
    this.birthdayText = birthdayText;
    this.passwordConfirmationEditText = passwordConfirmationEditText;
    this.passwordEditText = passwordEditText;
    this.sexesText = sexesText;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are missing. With both sexes_text and
    // verify_btn absent, id stops at R.id.sexes_text and that name appears in the message.
    missingId: {
      id = R.id.birthday_text;
      BaseTextView birthdayText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayText == null) {
        break missingId;
      }

      id = R.id.password_confirmation_edit_text;
      MemberPasswordEditText passwordConfirmationEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordConfirmationEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      MemberPasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.sexes_text;
      BaseTextView sexesText = ViewBindings.findChildViewById(rootView, id);
      if (sexesText == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      // Arguments must follow the constructor's positional order, with the confirmation field
      // before the main password field. The root cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      return new FragmentMemberInfoBinding((ConstraintLayout) rootView, birthdayText,
          passwordConfirmationEditText, passwordEditText, sexesText, verifyBtn);
    }
    // getResourceName converts the id held at the break into a package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
