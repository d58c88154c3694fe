/*
 * Wraps the fragment_phone_verification layout in typed fields: a CodeVerificationView, four
 * BaseTextView items, a phone icon and a verify button, all beneath a ConstraintLayout root.
 * inflate inflates the layout and hands the tree to bind. bind searches for each required id in
 * turn and constructs the binding only after all seven are found. A missing view ends bind with an
 * exception that carries the missing id's resource name.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CodeVerificationView;

public final class FragmentPhoneVerificationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final CodeVerificationView codeVerificationView;

  @NonNull
  public final BaseTextView deadlineDescription;

  @NonNull
  public final BaseTextView doesNotReceiveMsg;

  @NonNull
  public final BaseTextView inputVerification;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final BaseTextView verificationCodeSent;

  @NonNull
  public final Button verifyBtn;

  public FragmentPhoneVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeVerificationView codeVerificationView,
      @NonNull BaseTextView deadlineDescription, @NonNull BaseTextView doesNotReceiveMsg,
      @NonNull BaseTextView inputVerification, @NonNull ImageView phoneIcon,
      @NonNull BaseTextView verificationCodeSent, @NonNull Button verifyBtn) {
    this.rootView = rootView;
    this.codeVerificationView = codeVerificationView;
    this.deadlineDescription = deadlineDescription;
    this.doesNotReceiveMsg = doesNotReceiveMsg;
    this.inputVerification = inputVerification;
    this.phoneIcon = phoneIcon;
    this.verificationCodeSent = verificationCodeSent;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and its root layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the explicit addView below instead of by inflate. When it is
    // true, parent has to be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneVerificationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the error path always knows which view was missing. The
    // checks run in this order: code_verification_view, deadline_description,
    // does_not_receive_msg, input_verification, phone_icon, verification_code_sent, verify_btn.
    // For example, without phone_icon the exception names phone_icon, and the last two views are
    // not searched.
    missingId: {
      id = R.id.code_verification_view;
      CodeVerificationView codeVerificationView = ViewBindings.findChildViewById(rootView, R.id.code_verification_view);
      if (codeVerificationView == null) {
        break missingId;
      }

      id = R.id.deadline_description;
      BaseTextView deadlineDescription = ViewBindings.findChildViewById(rootView, R.id.deadline_description);
      if (deadlineDescription == null) {
        break missingId;
      }

      id = R.id.does_not_receive_msg;
      BaseTextView doesNotReceiveMsg = ViewBindings.findChildViewById(rootView, R.id.does_not_receive_msg);
      if (doesNotReceiveMsg == null) {
        break missingId;
      }

      id = R.id.input_verification;
      BaseTextView inputVerification = ViewBindings.findChildViewById(rootView, R.id.input_verification);
      if (inputVerification == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, R.id.phone_icon);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.verification_code_sent;
      BaseTextView verificationCodeSent = ViewBindings.findChildViewById(rootView, R.id.verification_code_sent);
      if (verificationCodeSent == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, R.id.verify_btn);
      if (verifyBtn == null) {
        break missingId;
      }

      // Four arguments share the BaseTextView type, so their position decides which label lands in
      // which field. The cast needs a ConstraintLayout root.
      return new FragmentPhoneVerificationBinding((ConstraintLayout) rootView, codeVerificationView,
          deadlineDescription, doesNotReceiveMsg, inputVerification, phoneIcon,
          verificationCodeSent, verifyBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An unknown id would make getResourceName throw its own exception first, but ids taken from R
    // name layout entries, so normally this message is what surfaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
