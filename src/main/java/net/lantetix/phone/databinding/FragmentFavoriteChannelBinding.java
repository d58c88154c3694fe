/*
 * Binds the favorite-channel layout to typed references for its ConstraintLayout root, a
 * description text, a progress bar and a recycler view. inflate loads the layout and passes the
 * root to bind. bind finds the three children by id, in a fixed order, before calling the
 * constructor.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class FragmentFavoriteChannelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView description;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the references as given and checks none of them; only bind makes sure each one is
   * non-null.
   */
  public FragmentFavoriteChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView description, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.description = description;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoriteChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached here. Attaching is left to the check
    // below, so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_favorite_channel, parent, false);
    // attachToParent requires a non-null parent; a null one makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoriteChannelBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    int id;
    // Lookups run description, progress_bar, recycler_view. If a layout lacks several of them, the
    // error names only the first one in that order.
    missingId: {
      id = R.id.description;
      BaseTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout can fail with ClassCastException, but only after all
      // three children have been found.
      return new FragmentFavoriteChannelBinding((ConstraintLayout) rootView, description,
          progressBar, recyclerView);
    }
    // Converts the id of the failed lookup into its resource name, so the exception text names a
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
