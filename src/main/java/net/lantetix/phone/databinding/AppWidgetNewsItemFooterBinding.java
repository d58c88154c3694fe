/*
 * Wraps a footer layout whose root is itself the single TextView, so no child lookup is needed and
 * bind stores the same object in rootView and footer.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class AppWidgetNewsItemFooterBinding implements ViewBinding {
  public final TextView rootView;

  @NonNull
  public final TextView footer;

  public AppWidgetNewsItemFooterBinding(TextView rootView, TextView footer) {
    this.rootView = rootView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the footer gets no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_widget_news_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsItemFooterBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to name, so a null root is reported under the parameter
    // name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView.
    TextView footer = (TextView) rootView;

    return new AppWidgetNewsItemFooterBinding((TextView) rootView, footer);
  }
}
