/*
 * Exposes the views of app_widget_default, whose LinearLayout root carries two required TextViews,
 * as final fields. Callers either call inflate, which creates the tree detached and then binds it,
 * or call bind on a tree they already hold. Both paths reach the constructor only after every
 * lookup has succeeded.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for the view resource {@code app_widget_default.xml}.
 */
@SuppressWarnings("all")
public final class AppWidgetDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvLogin;

  public AppWidgetDefaultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull TextView tvCardNumber, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.root = root;
    this.tvCardNumber = tvCardNumber;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_widget_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // root is the cast rootView, not a separate child, and the cast runs before the lookups.
      LinearLayout root = (LinearLayout) rootView;
      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      return new AppWidgetDefaultBinding((LinearLayout) rootView, root, tvCardNumber, tvLogin);
    }
    // The labeled block exits here only through a break, so id is the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
