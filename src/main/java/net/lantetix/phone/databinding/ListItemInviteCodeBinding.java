/*
 * Binds list_item_invite_code, a ConstraintLayout item holding text views for the title,
 * description, code and lock reason. It also holds two buttons, two image views, a see-all text, a
 * Barrier and an InviteCodeView. inflate creates the tree detached, adds it to the parent when
 * asked, and calls bind. bind resolves all eleven children in a fixed order and stops at the first
 * absent one, reporting its id. Only the root is taken without lookup, and it is cast last, when
 * the binding is built.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.InviteCodeView;

public final class ListItemInviteCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final TextView inviteCode;

  @NonNull
  public final Barrier inviteCodeBarrier;

  @NonNull
  public final Button inviteCodeEnterButton;

  @NonNull
  public final TextView inviteCodeLockReason;

  @NonNull
  public final InviteCodeView inviteCodeRecord;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final TextView title;

  public ListItemInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView expandImage, @NonNull TextView inviteCode,
      @NonNull Barrier inviteCodeBarrier, @NonNull Button inviteCodeEnterButton,
      @NonNull TextView inviteCodeLockReason, @NonNull InviteCodeView inviteCodeRecord,
      @NonNull Button loginButton, @NonNull TextView seeAll, @NonNull ImageView shareButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.expandImage = expandImage;
    this.inviteCode = inviteCode;
    this.inviteCodeBarrier = inviteCodeBarrier;
    this.inviteCodeEnterButton = inviteCodeEnterButton;
    this.inviteCodeLockReason = inviteCodeLockReason;
    this.inviteCodeRecord = inviteCodeRecord;
    this.loginButton = loginButton;
    this.seeAll = seeAll;
    this.shareButton = shareButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout attributes from the XML do not take effect until something attaches it with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_invite_code, parent, false);
    // Attaching happens here, not in the inflater, so attachToParent true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemInviteCodeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expand_image;
      ImageView expandImage = ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.invite_code;
      TextView inviteCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteCode == null) {
        break missingId;
      }

      id = R.id.invite_code_barrier;
      // A Barrier is a helper that the ConstraintLayout keeps as a child view, so it is found by
      // id like the visible views and must also be present.
      Barrier inviteCodeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeBarrier == null) {
        break missingId;
      }

      id = R.id.invite_code_enter_button;
      Button inviteCodeEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeEnterButton == null) {
        break missingId;
      }

      id = R.id.invite_code_lock_reason;
      TextView inviteCodeLockReason = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeLockReason == null) {
        break missingId;
      }

      id = R.id.invite_code_record;
      // The InviteCodeView is matched by id and cast on assignment. A plain view with this id in
      // the layout would throw ClassCastException here instead of reaching the missing-view error.
      InviteCodeView inviteCodeRecord = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeRecord == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // title is checked last, so a layout missing both see_all and title reports see_all, the
      // earlier of the two.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemInviteCodeBinding((ConstraintLayout) rootView, description, expandImage,
          inviteCode, inviteCodeBarrier, inviteCodeEnterButton, inviteCodeLockReason,
          inviteCodeRecord, loginButton, seeAll, shareButton, title);
    }
    // Reached only by a break, with id set to the lookup that just failed. getResourceName yields
    // a package:type/entry name, so a missing share_button gives a message ending in
    // id/share_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
