/*
 * Binds the title bar layout with its divider, icon, see-all text and title. It is used on its own
 * or nested inside AppWidgetNewsErrorPageBinding, whose bind calls this class's bind on the
 * container it found. The lookups run in a fixed order, and the first missing child aborts binding
 * with a NullPointerException that names it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class AppWidgetTitleContainerBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  public AppWidgetTitleContainerBinding(RelativeLayout rootView,
      ImageView divider, ImageView icon, TextView seeAll,
      TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetTitleContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetTitleContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false keeps the view detached until the optional addView
    // below.
    View root = inflater.inflate(R.layout.app_widget_title_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetTitleContainerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      // The same title ID is also looked up by AppWidgetNewsItemBinding,
      // AppWidgetNewsItemLoadingBinding and ChSubscriptionItemBinding, each only under its own
      // root.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only when every child was found.
      return new AppWidgetTitleContainerBinding((RelativeLayout) rootView, divider, icon, seeAll,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
