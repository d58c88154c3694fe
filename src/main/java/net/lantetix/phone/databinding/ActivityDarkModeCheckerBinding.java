/*
 * Binds the activity_dark_mode_checker layout. inflate creates the view tree, and bind looks up
 * the button and the current-mode text view, returning a binding only when both exist and
 * otherwise throwing a NullPointerException naming the first missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ActivityDarkModeCheckerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView currentMode;

  public ActivityDarkModeCheckerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull TextView currentMode) {
    this.rootView = rootView;
    this.button = button;
    this.currentMode = currentMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when requested; a true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_dark_mode_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDarkModeCheckerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, so if both views are absent the error names button, the first
    // one checked.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.current_mode;
      TextView currentMode = ViewBindings.findChildViewById(rootView, R.id.current_mode);
      if (currentMode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDarkModeCheckerBinding((ConstraintLayout) rootView, button, currentMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
