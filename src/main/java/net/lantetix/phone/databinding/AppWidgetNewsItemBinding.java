/*
 * Holds typed references to the views of one news item row. inflate builds the row from its layout
 * and hands the root to bind, which finds the date, image, title and video icon children by ID. It
 * stops at the first one missing with a NullPointerException naming it. newsItemView is the root
 * itself, so getRoot and newsItemView give the same RelativeLayout when built by bind.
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
public final class AppWidgetNewsItemBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout newsItemView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView videoIcon;

  public AppWidgetNewsItemBinding(RelativeLayout rootView, TextView dateTime,
      ImageView image, RelativeLayout newsItemView, TextView title,
      ImageView videoIcon) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.image = image;
    this.newsItemView = newsItemView;
    this.title = title;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Example: inflate(inflater, list, true) inflates with list as the source of layout parameters,
   * then adds the row to list itself before binding.
   */
  @NonNull
  public static AppWidgetNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_widget_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetNewsItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. This check sits between the
      // image and title lookups, so a missing title is only reported for a RelativeLayout root.
      RelativeLayout newsItemView = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new AppWidgetNewsItemBinding((RelativeLayout) rootView, dateTime, image, newsItemView,
          title, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
