/*
 * Binds the fragment_phone_input_dark layout. Its ConstraintLayout root holds seven views:
 * BaseTextView items for the member prompt, login text, input hint, region picker and terms text,
 * plus a number EditText and a verify button. inflate produces the view tree and bind resolves it.
 * bind either returns a binding whose fields are all set or throws an exception naming the first
 * id it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentPhoneInputDarkBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView alreadyMember;

  @NonNull
  public final BaseTextView loginText;

  @NonNull
  public final EditText numberEditText;

  @NonNull
  public final BaseTextView pleaseInputPhone;

  @NonNull
  public final BaseTextView regionPick;

  @NonNull
  public final BaseTextView serviceTermsAndPrivacy;

  @NonNull
  public final Button verifyBtn;

  public FragmentPhoneInputDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView alreadyMember, @NonNull BaseTextView loginText,
      @NonNull EditText numberEditText, @NonNull BaseTextView pleaseInputPhone,
      @NonNull BaseTextView regionPick, @NonNull BaseTextView serviceTermsAndPrivacy,
      @NonNull Button verifyBtn) {
    this.rootView = rootView;
    this.alreadyMember = alreadyMember;
    this.loginText = loginText;
    this.numberEditText = numberEditText;
    this.pleaseInputPhone = pleaseInputPhone;
    this.regionPick = regionPick;
    this.serviceTermsAndPrivacy = serviceTermsAndPrivacy;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInputDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneInputDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time. The flag is honoured by the addView call that
    // follows, which fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_input_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneInputDarkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the same error path with id already
    // naming the view. The order is already_member, login_text, number_edit_text,
    // please_input_phone, region_pick, service_terms_and_privacy, verify_btn. If login_text and
    // verify_btn are both absent, only login_text is reported.
    missingId: {
      id = R.id.already_member;
      BaseTextView alreadyMember = ViewBindings.findChildViewById(rootView, R.id.already_member);
      if (alreadyMember == null) {
        break missingId;
      }

      id = R.id.login_text;
      BaseTextView loginText = ViewBindings.findChildViewById(rootView, R.id.login_text);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.number_edit_text;
      EditText numberEditText = ViewBindings.findChildViewById(rootView, R.id.number_edit_text);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.please_input_phone;
      BaseTextView pleaseInputPhone = ViewBindings.findChildViewById(rootView, R.id.please_input_phone);
      if (pleaseInputPhone == null) {
        break missingId;
      }

      id = R.id.region_pick;
      BaseTextView regionPick = ViewBindings.findChildViewById(rootView, R.id.region_pick);
      if (regionPick == null) {
        break missingId;
      }

      id = R.id.service_terms_and_privacy;
      BaseTextView serviceTermsAndPrivacy = ViewBindings.findChildViewById(rootView, R.id.service_terms_and_privacy);
      if (serviceTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, R.id.verify_btn);
      if (verifyBtn == null) {
        break missingId;
      }

      // Five of the arguments are BaseTextView, so their order here alone ties each found view to
      // its field. The root must be a ConstraintLayout or the cast throws.
      return new FragmentPhoneInputDarkBinding((ConstraintLayout) rootView, alreadyMember,
          loginText, numberEditText, pleaseInputPhone, regionPick, serviceTermsAndPrivacy,
          verifyBtn);
    }
    // Resolving the name here turns the numeric id into a readable package:id/entry string for the
    // exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
