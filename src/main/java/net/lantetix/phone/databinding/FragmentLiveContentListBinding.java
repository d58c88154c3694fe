/*
 * Binds the live-content-list layout to a ConstraintLayout root and one ComposeView child. inflate
 * loads the layout and passes the root to bind. bind finds the child by id, or throws naming it if
 * it is absent.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class FragmentLiveContentListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child reference here, found by the content id under the root.
   */
  @NonNull
  public final ComposeView content;

  public FragmentLiveContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attaching waits for the check below, so bind receives
    // the layout's root.
    View root = inflater.inflate(R.layout.fragment_live_content_list, parent, false);
    // attachToParent requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveContentListBinding bind(@NonNull View rootView) {
    // A missing child view is reported by its id.
    int id;
    // With only one lookup, any break here means R.id.content was not found.
    missingId: {
      id = R.id.content;
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs only after the
      // child is found.
      return new FragmentLiveContentListBinding((ConstraintLayout) rootView, content);
    }
    // getResourceName resolves the id to its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
