/*
 * Gives typed access to the eight views of the fragment_phone_input layout under a
 * ConstraintLayout root: several BaseTextView labels and links, a number EditText, a phone icon
 * and a verify button. inflate creates the view tree and passes it to bind. bind fetches each view
 * by id in a fixed order and builds the binding only when all eight are present. The first absent
 * view stops bind with an exception naming its id, so every field of a returned binding refers to
 * a real view in that tree.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentPhoneInputBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView backLogin;

  @NonNull
  public final EditText numberEditText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final BaseTextView phoneVerificationSuggestion;

  @NonNull
  public final BaseTextView pleaseInputPhone;

  @NonNull
  public final BaseTextView regionDescription;

  @NonNull
  public final BaseTextView regionPick;

  @NonNull
  public final Button verifyBtn;

  public FragmentPhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView backLogin, @NonNull EditText numberEditText,
      @NonNull ImageView phoneIcon, @NonNull BaseTextView phoneVerificationSuggestion,
      @NonNull BaseTextView pleaseInputPhone, @NonNull BaseTextView regionDescription,
      @NonNull BaseTextView regionPick, @NonNull Button verifyBtn) {
    this.rootView = rootView;
    this.backLogin = backLogin;
    this.numberEditText = numberEditText;
    this.phoneIcon = phoneIcon;
    this.phoneVerificationSuggestion = phoneVerificationSuggestion;
    this.pleaseInputPhone = pleaseInputPhone;
    this.regionDescription = regionDescription;
    this.regionPick = regionPick;
    this.verifyBtn = verifyBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters, and
    // the result is not attached to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The explicit addView below is what attaches, and it
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break carries out the id that failed. The
    // order is back_login, number_edit_text, phone_icon, phone_verification_suggestion,
    // please_input_phone, region_description, region_pick, verify_btn. For example, a layout
    // lacking only region_pick reports region_pick even though verify_btn is never checked.
    missingId: {
      id = R.id.back_login;
      BaseTextView backLogin = ViewBindings.findChildViewById(rootView, R.id.back_login);
      if (backLogin == null) {
        break missingId;
      }

      id = R.id.number_edit_text;
      EditText numberEditText = ViewBindings.findChildViewById(rootView, R.id.number_edit_text);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, R.id.phone_icon);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phone_verification_suggestion;
      BaseTextView phoneVerificationSuggestion = ViewBindings.findChildViewById(rootView, R.id.phone_verification_suggestion);
      if (phoneVerificationSuggestion == null) {
        break missingId;
      }

      id = R.id.please_input_phone;
      BaseTextView pleaseInputPhone = ViewBindings.findChildViewById(rootView, R.id.please_input_phone);
      if (pleaseInputPhone == null) {
        break missingId;
      }

      id = R.id.region_description;
      BaseTextView regionDescription = ViewBindings.findChildViewById(rootView, R.id.region_description);
      if (regionDescription == null) {
        break missingId;
      }

      id = R.id.region_pick;
      BaseTextView regionPick = ViewBindings.findChildViewById(rootView, R.id.region_pick);
      if (regionPick == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      Button verifyBtn = ViewBindings.findChildViewById(rootView, R.id.verify_btn);
      if (verifyBtn == null) {
        break missingId;
      }

      // The constructor's parameter order must match the field meanings. Several parameters share
      // the BaseTextView type, so swapped arguments would still compile. The cast requires a
      // ConstraintLayout root.
      return new FragmentPhoneInputBinding((ConstraintLayout) rootView, backLogin, numberEditText,
          phoneIcon, phoneVerificationSuggestion, pleaseInputPhone, regionDescription, regionPick,
          verifyBtn);
    }
    // The full resource name, such as package:id/back_login, is looked up only on failure, so a
    // successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
