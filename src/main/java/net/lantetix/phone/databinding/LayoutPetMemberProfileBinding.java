/*
 * Binds the views of the layout_pet_member_profile layout, whose top view is a NestedScrollView,
 * to typed final fields, so callers reach the four profile cards, the subtitle and the warning
 * view without their own lookups. Both inflate overloads end in bind. bind finds each child by id
 * in a fixed order, then either builds the binding with all six views or throws naming the first
 * one absent. The binding keeps no state beyond these references.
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
import net.lantetix.phone.widget.WarningPageView;

public final class LayoutPetMemberProfileBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ProfileItemView cardAccount;

  @NonNull
  public final ProfileItemView cardIssueInfo;

  @NonNull
  public final ProfileItemView cardLogout;

  @NonNull
  public final ProfileItemView cardMembershipTerm;

  @NonNull
  public final BaseTextView profileSubtitle;

  @NonNull
  public final WarningPageView warningPageView;

  public LayoutPetMemberProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ProfileItemView cardAccount, @NonNull ProfileItemView cardIssueInfo,
      @NonNull ProfileItemView cardLogout, @NonNull ProfileItemView cardMembershipTerm,
      @NonNull BaseTextView profileSubtitle, @NonNull WarningPageView warningPageView) {
    this.rootView = rootView;
    this.cardAccount = cardAccount;
    this.cardIssueInfo = cardIssueInfo;
    this.cardLogout = cardLogout;
    this.cardMembershipTerm = cardMembershipTerm;
    this.profileSubtitle = profileSubtitle;
    this.warningPageView = warningPageView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPetMemberProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout parameters for the top view, so whoever
    // adds it to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPetMemberProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated view gets layout parameters that suit it.
    // Attaching is always left to the next step, so calling with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pet_member_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPetMemberProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failure names the missing one.
    int id;
    // Each lookup sets id first and leaves the block on a null result. Control therefore passes
    // the block's end only when a view is missing, with id naming it.
    missingId: {
      id = R.id.card_account;
      ProfileItemView cardAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardAccount == null) {
        break missingId;
      }

      id = R.id.card_issue_info;
      ProfileItemView cardIssueInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardIssueInfo == null) {
        break missingId;
      }

      id = R.id.card_logout;
      ProfileItemView cardLogout = ViewBindings.findChildViewById(rootView, id);
      if (cardLogout == null) {
        break missingId;
      }

      id = R.id.card_membership_term;
      ProfileItemView cardMembershipTerm = ViewBindings.findChildViewById(rootView, id);
      if (cardMembershipTerm == null) {
        break missingId;
      }

      id = R.id.profile_subtitle;
      BaseTextView profileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (profileSubtitle == null) {
        break missingId;
      }

      id = R.id.warning_page_view;
      WarningPageView warningPageView = ViewBindings.findChildViewById(rootView, id);
      if (warningPageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a NestedScrollView, and
      // it runs only after all six lookups succeed.
      return new LayoutPetMemberProfileBinding((NestedScrollView) rootView, cardAccount,
          cardIssueInfo, cardLogout, cardMembershipTerm, profileSubtitle, warningPageView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
