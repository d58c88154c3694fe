/*
 * Binds the adult-page layout, whose ConstraintLayout root serves both as the binding root and as
 * the container field, alongside an icon and negative and positive buttons. inflate builds the
 * tree and calls bind. bind finds the three children in order and throws naming the first missing
 * id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class AdultPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root instead of
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout adultContainer;

  @NonNull
  public final ImageView adultIcon;

  @NonNull
  public final Button adultNegativeBtn;

  @NonNull
  public final Button adultPositiveBtn;

  public AdultPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adultContainer, @NonNull ImageView adultIcon,
      @NonNull Button adultNegativeBtn, @NonNull Button adultPositiveBtn) {
    this.rootView = rootView;
    this.adultContainer = adultContainer;
    this.adultIcon = adultIcon;
    this.adultNegativeBtn = adultNegativeBtn;
    this.adultPositiveBtn = adultPositiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdultPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdultPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters; the root stays detached until addView, which runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.adult_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdultPageBinding bind(@NonNull View rootView) {
    // Nothing before the first lookup can break out of the block, so every missing-view error
    // names one of the three looked-up ids and never the container.
    int id;
    missingId: {
      // The root layout doubles as the adult container.
      ConstraintLayout adultContainer = (ConstraintLayout) rootView;

      id = R.id.adult_icon;
      ImageView adultIcon = ViewBindings.findChildViewById(rootView, id);
      if (adultIcon == null) {
        break missingId;
      }

      id = R.id.adult_negative_btn;
      Button adultNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (adultNegativeBtn == null) {
        break missingId;
      }

      id = R.id.adult_positive_btn;
      Button adultPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (adultPositiveBtn == null) {
        break missingId;
      }

      // The root is cast a second time here and passed twice, once as rootView and once as
      // adultContainer.
      return new AdultPageBinding((ConstraintLayout) rootView, adultContainer, adultIcon,
          adultNegativeBtn, adultPositiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
