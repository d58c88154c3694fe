/*
 * Binds the profile info screen: a NestedScrollView root holding four ProfileItemView cards and a
 * subtitle. The root is stored twice, as rootView and as scrollView, so both fields refer to one
 * object. bind resolves the cards and the subtitle in a fixed order and builds the instance only
 * when all five are found. Otherwise it throws, naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.ProfileItemView;

public final class LayoutProfileInfoBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ProfileItemView cardAccount;

  @NonNull
  public final ProfileItemView cardContact;

  @NonNull
  public final ProfileItemView cardPersonal;

  @NonNull
  public final ProfileItemView cardTermsGroup;

  @NonNull
  public final BaseTextView profileSubtitle;

  /**
   * The same object as rootView; bind fills it from the root, not from a lookup.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Accepts the references without checks. Only bind ensures that none is missing and that
   * scrollView is the root.
   */
  public LayoutProfileInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfileItemView cardAccount, @NonNull ProfileItemView cardContact,
      @NonNull ProfileItemView cardPersonal, @NonNull ProfileItemView cardTermsGroup,
      @NonNull BaseTextView profileSubtitle, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.cardAccount = cardAccount;
    this.cardContact = cardContact;
    this.cardPersonal = cardPersonal;
    this.cardTermsGroup = cardTermsGroup;
    this.profileSubtitle = profileSubtitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens after inflation and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_profile_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups follow a fixed order starting with card_account. If both card_account and
      // profile_subtitle are absent, the message names card_account.
      id = R.id.card_account;
      ProfileItemView cardAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardAccount == null) {
        break missingId;
      }

      id = R.id.card_contact;
      ProfileItemView cardContact = ViewBindings.findChildViewById(rootView, id);
      if (cardContact == null) {
        break missingId;
      }

      id = R.id.card_personal;
      ProfileItemView cardPersonal = ViewBindings.findChildViewById(rootView, id);
      if (cardPersonal == null) {
        break missingId;
      }

      id = R.id.card_terms_group;
      ProfileItemView cardTermsGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardTermsGroup == null) {
        break missingId;
      }

      id = R.id.profile_subtitle;
      // findChildViewById returns the type of the assignment. A view of another class under
      // profile_subtitle therefore throws ClassCastException here instead of the missing-view
      // exception.
      BaseTextView profileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSubtitle == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, and throws ClassCastException if the
      // root is not a NestedScrollView.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new LayoutProfileInfoBinding((NestedScrollView) rootView, cardAccount, cardContact,
          cardPersonal, cardTermsGroup, profileSubtitle, scrollView);
    }
    // The resource name of the missing id is looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
