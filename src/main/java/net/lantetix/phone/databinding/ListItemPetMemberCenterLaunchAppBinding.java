/*
 * Binds a list-item layout made of a ConstraintLayout root holding one image view. inflate builds
 * the tree and calls bind, which exposes the root under two fields. bind then resolves the image
 * by id and throws, naming that id, if it is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_pet_member_center_launch_app} layout resource.
 */
public final class ListItemPetMemberCenterLaunchAppBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root cast to ConstraintLayout, so it always refers
   * to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView imageviewLoginPets;

  public ListItemPetMemberCenterLaunchAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView imageviewLoginPets) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageviewLoginPets = imageviewLoginPets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_pet_member_center_launch_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPetMemberCenterLaunchAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the image lookup, so a root of another type fails with
      // ClassCastException before any child is checked.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // This is the only id lookup, so it is the only name the missing-view message can carry.
      id = R.id.imageview_login_pets;
      ImageView imageviewLoginPets = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLoginPets == null) {
        break missingId;
      }

      return new ListItemPetMemberCenterLaunchAppBinding((ConstraintLayout) rootView, frameLayout,
          imageviewLoginPets);
    }
    // Reached only through the break above, with id already set to R.id.imageview_login_pets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
