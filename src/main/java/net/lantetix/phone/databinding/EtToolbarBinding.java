/*
 * Binds the plain toolbar layout, whose root view is the Toolbar itself, so bind performs no child
 * lookups and both fields hold the same Toolbar. Either inflate overload produces the binding by
 * passing the inflated root to bind.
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

public final class EtToolbarBinding implements ViewBinding {
  @NonNull public final Toolbar rootView;

  @NonNull public final Toolbar etToolbar;

  @NonNull
  public static EtToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static EtToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.et_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public EtToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar etToolbar) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
  }

  @NonNull
  public static EtToolbarBinding bind(@NonNull View rootView) {
    // Checked by hand because @NonNull is only an annotation. Casting null succeeds, so without
    // this check both fields would silently be null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar etToolbar = (Toolbar) rootView;

    return new EtToolbarBinding((Toolbar) rootView, etToolbar);
  }
}
