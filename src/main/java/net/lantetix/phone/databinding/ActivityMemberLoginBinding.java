/*
 * Binds the member-login layout, whose only required child is a toolbar include bound through its
 * own member-toolbar binding. inflate creates the tree and delegates to bind, which either returns
 * a filled instance or throws naming the missing id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ActivityMemberLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EtMemberToolbarBinding etToolbar;

  public ActivityMemberLoginBinding(@NonNull LinearLayout rootView,
      @NonNull EtMemberToolbarBinding etToolbar) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching happens in the next step so
    // the returned view is always this layout's root, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_member_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      EtMemberToolbarBinding binding_etToolbar = EtMemberToolbarBinding.bind(etToolbar);

      // With a single required view there is only one way to fail, so any thrown message names the
      // et_toolbar id.
      return new ActivityMemberLoginBinding((LinearLayout) rootView, binding_etToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
