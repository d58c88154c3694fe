/*
 * Holds the views of fragment_live_player_body, including a nested binding for the
 * subcategory_follow child. bind resolves intro_root, main_info and subcategory_follow under the
 * root, reuses the root itself as mainInfoContainer, and passes the subcategory_follow view to
 * LayoutSubcategoryFollowBinding.bind before building the instance. inflate simply creates the
 * tree and then calls bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.ProgramIntroView;

/**
 * A view binding class for the view resource {@code fragment_live_player_body.xml}.
 */
@SuppressWarnings("all")
public final class FragmentLivePlayerBodyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgramIntroView introRoot;

  @NonNull
  public final ScrollView mainInfo;

  /**
   * Same view as rootView: bind assigns the cast root rather than a child found by id.
   */
  @NonNull
  public final ConstraintLayout mainInfoContainer;

  /**
   * A binding object, not a View, so the views under subcategory_follow are reached through it.
   */
  @NonNull
  public final LayoutSubcategoryFollowBinding subcategoryFollow;

  public FragmentLivePlayerBodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgramIntroView introRoot, @NonNull ScrollView mainInfo,
      @NonNull ConstraintLayout mainInfoContainer,
      @NonNull LayoutSubcategoryFollowBinding subcategoryFollow) {
    this.rootView = rootView;
    this.introRoot = introRoot;
    this.mainInfo = mainInfo;
    this.mainInfoContainer = mainInfoContainer;
    this.subcategoryFollow = subcategoryFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_player_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePlayerBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.intro_root;
      ProgramIntroView introRoot = ViewBindings.findChildViewById(rootView, id);
      if (introRoot == null) {
        break missingId;
      }

      id = R.id.main_info;
      ScrollView mainInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainInfo == null) {
        break missingId;
      }

      // There is no lookup and no null check here, so the missing-view path can never name this
      // field; a root of another type throws ClassCastException at this cast.
      ConstraintLayout mainInfoContainer = (ConstraintLayout) rootView;

      id = R.id.subcategory_follow;
      View subcategoryFollow = ViewBindings.findChildViewById(rootView, id);
      if (subcategoryFollow == null) {
        break missingId;
      }
      // Only the found child view is handed on; the stored field is the binding that
      // LayoutSubcategoryFollowBinding.bind returns, not the raw view.
      LayoutSubcategoryFollowBinding binding_subcategoryFollow = LayoutSubcategoryFollowBinding.bind(subcategoryFollow);

      return new FragmentLivePlayerBodyBinding((ConstraintLayout) rootView, introRoot, mainInfo,
          mainInfoContainer, binding_subcategoryFollow);
    }
    // Reached only through a break; id names the last lookup tried, for example subcategory_follow
    // when the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
