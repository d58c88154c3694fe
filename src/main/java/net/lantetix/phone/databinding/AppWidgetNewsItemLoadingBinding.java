/*
 * Binds the placeholder row shown while a news item loads. inflate creates it from its layout, and
 * bind requires an image child and a title child under the root, both ImageViews. It throws a
 * NullPointerException with the resource name of the first one missing. The root RelativeLayout
 * doubles as newsItemView.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class AppWidgetNewsItemLoadingBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout newsItemView;

  /**
   * An ImageView rather than text, unlike the title in the loaded item row.
   */
  @NonNull
  public final ImageView title;

  public AppWidgetNewsItemLoadingBinding(RelativeLayout rootView,
      ImageView image, RelativeLayout newsItemView, ImageView title) {
    this.rootView = rootView;
    this.image = image;
    this.newsItemView = newsItemView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here; when attachToParent is true the view is added by hand, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.app_widget_news_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsItemLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      RelativeLayout newsItemView = (RelativeLayout) rootView;

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AppWidgetNewsItemLoadingBinding((RelativeLayout) rootView, image, newsItemView,
          title);
    }
    // Reached only by a break, so id holds the failing lookup; for example, when image is found
    // and title is not, id is R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
