/*
 * Collects the six required child views of fragment_member_merge_account under its
 * ConstraintLayout root: a confirm button, a CheckItemView, a PetMemberCardView, a progress bar, a
 * title and a WarningPageView. inflate creates the tree, optionally attaches it and passes it to
 * bind. bind looks up each child by id, stops at the first one missing and throws; otherwise it
 * casts the root and constructs the binding. The fields are final, so one instance stays tied to
 * one inflated tree.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.CheckItemView;
import net.lantetix.phone.widget.PetMemberCardView;
import net.lantetix.phone.widget.WarningPageView;

/**
 * A view binding class for the view resource {@code fragment_member_merge_account.xml}.
 */
@SuppressWarnings("all")
public final class FragmentMemberMergeAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CheckItemView checkItemView;

  @NonNull
  public final PetMemberCardView petMemberCardView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BaseTextView tvTitle;

  @NonNull
  public final WarningPageView warningPageView;

  /**
   * Assigns the references without checking them; only bind ensures that each one was actually
   * found.
   */
  public FragmentMemberMergeAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CheckItemView checkItemView,
      @NonNull PetMemberCardView petMemberCardView, @NonNull ProgressBar progressBar,
      @NonNull BaseTextView tvTitle, @NonNull WarningPageView warningPageView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.checkItemView = checkItemView;
    this.petMemberCardView = petMemberCardView;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.warningPageView = warningPageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberMergeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberMergeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_member_merge_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberMergeAccountBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups follow the alphabetical order of the id names, from btn_confirm to
    // warning_page_view; each one sets id first, so a failed lookup leaves its own id behind.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.check_item_view;
      CheckItemView checkItemView = ViewBindings.findChildViewById(rootView, id);
      if (checkItemView == null) {
        break missingId;
      }

      id = R.id.pet_member_card_view;
      PetMemberCardView petMemberCardView = ViewBindings.findChildViewById(rootView, id);
      if (petMemberCardView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      BaseTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.warning_page_view;
      WarningPageView warningPageView = ViewBindings.findChildViewById(rootView, id);
      if (warningPageView == null) {
        break missingId;
      }

      // The cast follows all the lookups, so every id check runs before a root of the wrong type
      // is detected.
      return new FragmentMemberMergeAccountBinding((ConstraintLayout) rootView, btnConfirm,
          checkItemView, petMemberCardView, progressBar, tvTitle, warningPageView);
    }
    // Trace: with btn_confirm and check_item_view found but pet_member_card_view absent, the break
    // leaves id at pet_member_card_view, and the exception text ends with that resource's
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
