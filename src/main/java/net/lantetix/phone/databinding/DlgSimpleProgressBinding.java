/*
 * Holds the message text and progress bar of the simple progress dialog layout. bind finds both by
 * id or throws with the first missing id's resource name, and each inflate overload inflates the
 * layout and hands its root to bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.dlg_simple_progress</code>
 */
public final class DlgSimpleProgressBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView message;

  @NonNull
  public final ProgressBar progressBar;

  private DlgSimpleProgressBinding(@NonNull LinearLayout rootView, @NonNull BaseTextView message, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgSimpleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgSimpleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets this layout's root; addView follows only on request
    // and throws if parent is null.
    View root = inflater.inflate(R.layout.dlg_simple_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgSimpleProgressBinding bind(@NonNull View rootView) {
    // The id being looked up when the block is left names the first missing view.
    int id;
    // message is looked up before progress_bar, so a layout lacking both reports only message.
    missingId: {
      id = R.id.message;
      BaseTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new DlgSimpleProgressBinding((LinearLayout) rootView, message, progressBar);
    }
    // A missing progress bar gives a name of the form package:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
