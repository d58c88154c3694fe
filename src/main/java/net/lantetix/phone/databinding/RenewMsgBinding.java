/*
 * Binds the renew_msg layout, a LinearLayout holding a preference checkbox and an update message
 * text. inflate builds the view and passes its root to bind. bind looks up renew_pref_checkbox
 * first, then renew_update_msg_text. It throws, naming the first id not found, or returns a
 * binding whose three fields are all non-null.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * Use this class to access <code>renew_msg</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final RenewMsgBinding binding = RenewMsgBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class RenewMsgBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox renewPrefCheckbox;

  @NonNull
  public final BaseTextView renewUpdateMsgText;

  @NonNull
  public static RenewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the LinearLayout root is returned. If attachToRoot were true,
    // the parent would be returned and handed to bind instead.
    View root = inflater.inflate(R.layout.renew_msg, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenewMsgBinding bind(@NonNull View rootView) {
    int id;
    // The label is the single exit for failed lookups, and id always holds the id of the lookup
    // that just ran.
    missingId: {
      id = R.id.renew_pref_checkbox;
      CheckBox renewPrefCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (renewPrefCheckbox == null) {
        break missingId;
      }

      id = R.id.renew_update_msg_text;
      // If the checkbox was missing, this lookup never runs and the error names
      // renew_pref_checkbox.
      BaseTextView renewUpdateMsgText = ViewBindings.findChildViewById(rootView, id);
      if (renewUpdateMsgText == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root other than a LinearLayout throws
      // ClassCastException.
      return new RenewMsgBinding((LinearLayout) rootView, renewPrefCheckbox, renewUpdateMsgText);
    }
    // For a missing text view, the message ends with id/renew_update_msg_text in the
    // package:type/entry form of getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public RenewMsgBinding(@NonNull LinearLayout rootView, @NonNull CheckBox renewPrefCheckbox,
      @NonNull BaseTextView renewUpdateMsgText) {
    this.rootView = rootView;
    this.renewPrefCheckbox = renewPrefCheckbox;
    this.renewUpdateMsgText = renewUpdateMsgText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
