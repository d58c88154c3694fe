/*
 * Binds the find-password-by-email layout to typed references for its ConstraintLayout root and
 * six children: an edit text, a button, an icon and three texts. inflate loads the layout and
 * passes the root to bind. bind finds each child by id and passes them all to the constructor. The
 * instance holds the same views for its lifetime because every field is final.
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

public final class FragmentFindEmailPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view's type comes from the layout. The generic lookup in bind casts to EditText, so any
   * other type there throws ClassCastException at that assignment.
   */
  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final BaseTextView backLogin;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final BaseTextView provideEmail;

  public FragmentFindEmailPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull BaseTextView backLogin,
      @NonNull BaseTextView description, @NonNull ImageView emailIcon, @NonNull Button enterBtn,
      @NonNull BaseTextView provideEmail) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.backLogin = backLogin;
    this.description = description;
    this.emailIcon = emailIcon;
    this.enterBtn = enterBtn;
    this.provideEmail = provideEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached; the caller
    // must add it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout params; attaching, when requested, is done just
    // below so bind always gets the layout's root.
    View root = inflater.inflate(R.layout.fragment_find_email_password, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindEmailPasswordBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // All six lookups share one id variable, updated before each lookup, so a break from any point
    // leaves the id of the view that was not found.
    missingId: {
      id = R.id.account_edit_text;
      EditText accountEditText = ViewBindings.findChildViewById(rootView, id);
      if (accountEditText == null) {
        break missingId;
      }

      id = R.id.back_login;
      BaseTextView backLogin = ViewBindings.findChildViewById(rootView, id);
      if (backLogin == null) {
        break missingId;
      }

      // The lookup searches only under this root, so the description id reused by the
      // favorite-channel layout does not clash with it.
      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.enter_btn;
      Button enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.provide_email;
      BaseTextView provideEmail = ViewBindings.findChildViewById(rootView, id);
      if (provideEmail == null) {
        break missingId;
      }

      // Casting the root happens last, so a wrongly typed root is reported only when all six
      // children are present.
      return new FragmentFindEmailPasswordBinding((ConstraintLayout) rootView, accountEditText,
          backLogin, description, emailIcon, enterBtn, provideEmail);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
