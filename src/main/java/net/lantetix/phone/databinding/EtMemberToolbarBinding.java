/*
 * Binds a layout whose root is itself the Toolbar. With no children to look up, bind only checks
 * for null and casts. rootView and etToolbar always refer to the same Toolbar object.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class EtMemberToolbarBinding implements ViewBinding {
  @NonNull public final Toolbar rootView;

  @NonNull public final Toolbar etToolbar;

  @NonNull
  public static EtMemberToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EtMemberToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.et_member_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public EtMemberToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar etToolbar) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
  }

  @NonNull
  public static EtMemberToolbarBinding bind(@NonNull View rootView) {
    // An explicit check, because the @NonNull annotation is not enforced at run time. A null root
    // fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The toolbar is the root itself, so a root that is not a Toolbar throws ClassCastException.
    Toolbar etToolbar = (Toolbar) rootView;

    return new EtMemberToolbarBinding((Toolbar) rootView, etToolbar);
  }
}
