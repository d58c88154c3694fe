/*
 * Binds the main_profile layout to typed fields, including a nested toolbar binding built from an
 * included view. Both inflate overloads end in bind, which looks up eleven required children in
 * order. It either builds the binding or throws, naming the first one missing. The root is stored
 * twice, as rootView and as root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.CircleImageViewSwitcher;

public final class MainProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root field refers to the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CircleImageViewSwitcher avatarImg;

  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final FrameLayout bottomButtonWrapper;

  @NonNull
  public final ConstraintLayout collapsingImageContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * A nested binding over the toolbar view, so the toolbar's own children are reached through this
   * field rather than through fields of this class.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final RelativeLayout memberPage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView; bind sets it from the cast root rather than from a lookup.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final ImageView statusView;

  /**
   * bind calls this only with views it has already null-checked, and passes the same root object
   * for both rootView and root.
   */
  public MainProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircleImageViewSwitcher avatarImg, @NonNull ImageView backdrop,
      @NonNull Button bottomButton, @NonNull FrameLayout bottomButtonWrapper,
      @NonNull ConstraintLayout collapsingImageContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout etAppBarLayout,
      @NonNull EtToolbarBinding etToolbar, @NonNull RelativeLayout memberPage,
      @NonNull ProgressBar progressBar, @NonNull CoordinatorLayout root,
      @NonNull ImageView statusView) {
    this.rootView = rootView;
    this.avatarImg = avatarImg;
    this.backdrop = backdrop;
    this.bottomButton = bottomButton;
    this.bottomButtonWrapper = bottomButtonWrapper;
    this.collapsingImageContainer = collapsingImageContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.memberPage = memberPage;
    this.progressBar = progressBar;
    this.root = root;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params here; attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.main_profile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // id is set before each lookup so that, on a null result, it still names the missing view;
      // e.g. if avatar_img and backdrop exist but bottom_button does not, the block exits with id
      // equal to R.id.bottom_button and no later view is looked up.
      id = R.id.avatar_img;
      CircleImageViewSwitcher avatarImg = ViewBindings.findChildViewById(rootView, id);
      if (avatarImg == null) {
        break missingId;
      }

      id = R.id.backdrop;
      ImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_button_wrapper;
      FrameLayout bottomButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonWrapper == null) {
        break missingId;
      }

      id = R.id.collapsing_image_container;
      ConstraintLayout collapsingImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingImageContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      // Looked up as a plain View because it is only handed to EtToolbarBinding.bind, which
      // produces the nested binding that is stored.
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is always given a view that
      // exists.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.member_page;
      RelativeLayout memberPage = ViewBindings.findChildViewById(rootView, id);
      if (memberPage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is reused, not looked up, so it needs no null check; the cast throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.status_view;
      ImageView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new MainProfileBinding((CoordinatorLayout) rootView, avatarImg, backdrop,
          bottomButton, bottomButtonWrapper, collapsingImageContainer, collapsingToolbar,
          etAppBarLayout, binding_etToolbar, memberPage, progressBar, root, statusView);
    }
    // Reached only through a break; the resource name of the failed id makes the error message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
