/*
 * Binds a header list-item layout whose only required child is a pet member card view under a
 * ConstraintLayout root. Inflating routes into bind, which makes a single id lookup and either
 * returns the binding or throws, naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.PetMemberCardView;

/**
 * A view binding for the {@code list_item_pet_member_center_header} layout resource.
 */
public final class ListItemPetMemberCenterHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final PetMemberCardView petMemberCardView;

  /**
   * Stores the root and the card view without checks; bind verifies the card exists before calling
   * this.
   */
  public ListItemPetMemberCenterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PetMemberCardView petMemberCardView) {
    this.rootView = rootView;
    this.petMemberCardView = petMemberCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater only borrows the parent for layout params; the
    // manual add needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pet_member_center_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, this is the only id that can ever appear in the missing-view
      // message.
      id = R.id.pet_member_card_view;
      PetMemberCardView petMemberCardView = ViewBindings.findChildViewById(rootView, id);
      if (petMemberCardView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a wrong root type with the child
      // present ends in ClassCastException.
      return new ListItemPetMemberCenterHeaderBinding((ConstraintLayout) rootView,
          petMemberCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
