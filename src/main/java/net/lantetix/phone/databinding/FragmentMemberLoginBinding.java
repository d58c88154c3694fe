/*
 * Binds the fragment_member_login layout: account and password fields, login and register buttons,
 * text links, a logo, dividers, a cropped backdrop image and four percentage guidelines. inflate
 * expands the layout and hands its root to bind. bind resolves all eighteen children by id and
 * stops at the first one missing, naming it in a NullPointerException. When every lookup succeeds,
 * the root is cast to ConstraintLayout and the views go to the constructor in one positional call,
 * so each final field holds the view found under its id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CenterTopCropImageView;

public final class FragmentMemberLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final ImageView downArrow;

  @NonNull
  public final BaseTextView forgetPassword;

  /**
   * Guidelines are resolved like any other child, so removing one from the layout makes bind throw
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline guideline14Percent;

  @NonNull
  public final Guideline guideline42Percent;

  @NonNull
  public final Guideline guideline62Percent;

  @NonNull
  public final Guideline guideline71Percent;

  /**
   * Typed as plain View, so callers get only View methods for both dividers without casting.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final BaseTextView lookAroundFirst;

  @NonNull
  public final CenterTopCropImageView lowerBackdrop;

  @NonNull
  public final BaseTextView memberDescription;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final BaseTextView regionCode;

  @NonNull
  public final Button registerNow;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final BaseTextView skipLogin;

  /**
   * Arguments are positional and many share a type: four Guidelines, five BaseTextViews, two
   * EditTexts, two Buttons, two ImageViews and two Views. Any reordering between this signature
   * and the call in bind still compiles but binds fields to the wrong views.
   */
  public FragmentMemberLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull ImageView downArrow,
      @NonNull BaseTextView forgetPassword, @NonNull Guideline guideline14Percent,
      @NonNull Guideline guideline42Percent, @NonNull Guideline guideline62Percent,
      @NonNull Guideline guideline71Percent, @NonNull View leftDivider, @NonNull Button loginBtn,
      @NonNull ImageView logo, @NonNull BaseTextView lookAroundFirst,
      @NonNull CenterTopCropImageView lowerBackdrop, @NonNull BaseTextView memberDescription,
      @NonNull EditText passwordEditText, @NonNull BaseTextView regionCode,
      @NonNull Button registerNow, @NonNull View rightDivider, @NonNull BaseTextView skipLogin) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.downArrow = downArrow;
    this.forgetPassword = forgetPassword;
    this.guideline14Percent = guideline14Percent;
    this.guideline42Percent = guideline42Percent;
    this.guideline62Percent = guideline62Percent;
    this.guideline71Percent = guideline71Percent;
    this.leftDivider = leftDivider;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.lookAroundFirst = lookAroundFirst;
    this.lowerBackdrop = lowerBackdrop;
    this.memberDescription = memberDescription;
    this.passwordEditText = passwordEditText;
    this.regionCode = regionCode;
    this.registerNow = registerNow;
    this.rightDivider = rightDivider;
    this.skipLogin = skipLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView runs on parent when attachToParent is true,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_member_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberLoginBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in alphabetical order of their names, and id is reassigned before each
    // search. If both logo and skip_login are absent, the break happens at logo, so the message
    // names logo and never reaches skip_login.
    missingId: {
      id = R.id.account_edit_text;
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.down_arrow;
      ImageView downArrow = ViewBindings.findChildViewById(rootView, id);
      if (downArrow == null) {
        break missingId;
      }

      id = R.id.forget_password;
      BaseTextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      // The four guideline lookups run back to back. A layout missing only guideline_62_percent
      // fails after the first two guidelines have been found, and the message names
      // guideline_62_percent.
      id = R.id.guideline_14_percent;
      Guideline guideline14Percent = ViewBindings.findChildViewById(rootView, id);
      if (guideline14Percent == null) {
        break missingId;
      }

      id = R.id.guideline_42_percent;
      Guideline guideline42Percent = ViewBindings.findChildViewById(rootView, id);
      if (guideline42Percent == null) {
        break missingId;
      }

      id = R.id.guideline_62_percent;
      Guideline guideline62Percent = ViewBindings.findChildViewById(rootView, id);
      if (guideline62Percent == null) {
        break missingId;
      }

      id = R.id.guideline_71_percent;
      Guideline guideline71Percent = ViewBindings.findChildViewById(rootView, id);
      if (guideline71Percent == null) {
        break missingId;
      }

      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.look_around_first;
      BaseTextView lookAroundFirst = ViewBindings.findChildViewById(rootView, id);
      if (lookAroundFirst == null) {
        break missingId;
      }

      id = R.id.lower_backdrop;
      CenterTopCropImageView lowerBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (lowerBackdrop == null) {
        break missingId;
      }

      id = R.id.member_description;
      BaseTextView memberDescription = ViewBindings.findChildViewById(rootView, id);
      if (memberDescription == null) {
        break missingId;
      }

      // findChildViewById searches only the views under this root, so an id name that other
      // layouts also use still resolves to this layout's field.
      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.region_code;
      BaseTextView regionCode = ViewBindings.findChildViewById(rootView, id);
      if (regionCode == null) {
        break missingId;
      }

      id = R.id.register_now;
      Button registerNow = ViewBindings.findChildViewById(rootView, id);
      if (registerNow == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.skip_login;
      BaseTextView skipLogin = ViewBindings.findChildViewById(rootView, id);
      if (skipLogin == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout. It
      // is reached only after all eighteen lookups succeed.
      return new FragmentMemberLoginBinding((ConstraintLayout) rootView, accountEditText, downArrow,
          forgetPassword, guideline14Percent, guideline42Percent, guideline62Percent,
          guideline71Percent, leftDivider, loginBtn, logo, lookAroundFirst, lowerBackdrop,
          memberDescription, passwordEditText, regionCode, registerNow, rightDivider, skipLogin);
    }
    // The id left by the last assignment before the break becomes a package:id/name string in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
