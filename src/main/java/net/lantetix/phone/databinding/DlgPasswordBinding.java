/*
 * Holds the password input and its TextInputLayout from the password dialog layout. bind finds
 * both by id or throws with the resource name of the first missing one, and the inflate overloads
 * inflate the layout before calling bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.dlg_password</code>
 */
public final class DlgPasswordBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout; a layout with any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  private DlgPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText input, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are ignored by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so bind gets the layout's root; addView then attaches it,
    // and throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dlg_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgPasswordBinding bind(@NonNull View rootView) {
    // The id being looked up when the block is left names the first missing view.
    int id;
    // input is checked before input_layout, so when both are missing, only input is named.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new DlgPasswordBinding((LinearLayout) rootView, input, inputLayout);
    }
    // The resource name reads package:id/input or package:id/input_layout, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
