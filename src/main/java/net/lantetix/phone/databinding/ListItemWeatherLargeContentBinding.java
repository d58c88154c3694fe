/*
 * Binds the weather content panel, a ConstraintLayout root holding text, icon, animation,
 * background and divider views, to sixteen looked-up child fields plus the root. It can be used on
 * its own through inflate, or nested, when ListItemWeatherLargeBinding calls bind on the view
 * found under weather_content. bind looks the children up one by one in a fixed order and stops at
 * the first one absent, reporting its resource name. The root itself is never looked up, only
 * cast.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWeatherLargeContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseTextView airQualityStatus;

  @NonNull
  public final BaseTextView airQualityTitle;

  @NonNull
  public final BaseTextView celsiusText;

  /**
   * Aliases rootView; bind passes the same cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BaseTextView dateTime;

  @NonNull
  public final LottieAnimationView iconAnimation;

  @NonNull
  public final BaseTextView locationText;

  @NonNull
  public final View pm25Background;

  @NonNull
  public final BaseTextView pm25Status;

  @NonNull
  public final BaseTextView pm25Title;

  @NonNull
  public final View separationLine;

  @NonNull
  public final ImageView temperatureMaxIcon;

  @NonNull
  public final BaseTextView temperatureMaxText;

  @NonNull
  public final ImageView temperatureMinIcon;

  @NonNull
  public final BaseTextView temperatureMinText;

  @NonNull
  public final BaseTextView temperatureText;

  @NonNull
  public final LinearLayout weekWeatherGroup;

  /**
   * Stores eighteen references in field order without checking them. bind passes the root twice,
   * as rootView and as container, so the two fields match.
   */
  public ListItemWeatherLargeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BaseTextView airQualityStatus, @NonNull BaseTextView airQualityTitle,
      @NonNull BaseTextView celsiusText, @NonNull ConstraintLayout container,
      @NonNull BaseTextView dateTime, @NonNull LottieAnimationView iconAnimation,
      @NonNull BaseTextView locationText, @NonNull View pm25Background,
      @NonNull BaseTextView pm25Status, @NonNull BaseTextView pm25Title,
      @NonNull View separationLine, @NonNull ImageView temperatureMaxIcon,
      @NonNull BaseTextView temperatureMaxText, @NonNull ImageView temperatureMinIcon,
      @NonNull BaseTextView temperatureMinText, @NonNull BaseTextView temperatureText,
      @NonNull LinearLayout weekWeatherGroup) {
    this.rootView = rootView;
    this.airQualityStatus = airQualityStatus;
    this.airQualityTitle = airQualityTitle;
    this.celsiusText = celsiusText;
    this.container = container;
    this.dateTime = dateTime;
    this.iconAnimation = iconAnimation;
    this.locationText = locationText;
    this.pm25Background = pm25Background;
    this.pm25Status = pm25Status;
    this.pm25Title = pm25Title;
    this.separationLine = separationLine;
    this.temperatureMaxIcon = temperatureMaxIcon;
    this.temperatureMaxText = temperatureMaxText;
    this.temperatureMinIcon = temperatureMinIcon;
    this.temperatureMinText = temperatureMinText;
    this.temperatureText = temperatureText;
    this.weekWeatherGroup = weekWeatherGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so bind always
    // receives the panel root and never the parent.
    View root = inflater.inflate(R.layout.list_item_weather_large_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherLargeContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so at a break it names the failing view. If
    // air_quality_status, air_quality_title and celsius_text are found but date_time is absent,
    // the message names date_time and no later view is searched.
    missingId: {
      id = R.id.air_quality_status;
      // findChildViewById is generic, so a view with this id but of a different class fails with
      // ClassCastException at the assignment, not with the missing-view message.
      BaseTextView airQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (airQualityStatus == null) {
        break missingId;
      }

      id = R.id.air_quality_title;
      BaseTextView airQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (airQualityTitle == null) {
        break missingId;
      }

      id = R.id.celsius_text;
      BaseTextView celsiusText = ViewBindings.findChildViewById(rootView, id);
      if (celsiusText == null) {
        break missingId;
      }

      // The cast sits after the first three lookups. With a non-ConstraintLayout root, a missing
      // air_quality_status is still reported as a missing view before any ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.date_time;
      BaseTextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.icon_animation;
      LottieAnimationView iconAnimation = ViewBindings.findChildViewById(rootView, id);
      if (iconAnimation == null) {
        break missingId;
      }

      id = R.id.location_text;
      BaseTextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.pm25_background;
      View pm25Background = ViewBindings.findChildViewById(rootView, id);
      if (pm25Background == null) {
        break missingId;
      }

      id = R.id.pm25_status;
      BaseTextView pm25Status = ViewBindings.findChildViewById(rootView, id);
      if (pm25Status == null) {
        break missingId;
      }

      id = R.id.pm25_title;
      BaseTextView pm25Title = ViewBindings.findChildViewById(rootView, id);
      if (pm25Title == null) {
        break missingId;
      }

      id = R.id.separation_line;
      View separationLine = ViewBindings.findChildViewById(rootView, id);
      if (separationLine == null) {
        break missingId;
      }

      id = R.id.temperature_max_icon;
      ImageView temperatureMaxIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMaxIcon == null) {
        break missingId;
      }

      id = R.id.temperature_max_text;
      BaseTextView temperatureMaxText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMaxText == null) {
        break missingId;
      }

      id = R.id.temperature_min_icon;
      ImageView temperatureMinIcon = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMinIcon == null) {
        break missingId;
      }

      id = R.id.temperature_min_text;
      BaseTextView temperatureMinText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureMinText == null) {
        break missingId;
      }

      id = R.id.temperature_text;
      BaseTextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = R.id.week_weather_group;
      LinearLayout weekWeatherGroup = ViewBindings.findChildViewById(rootView, id);
      if (weekWeatherGroup == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order, with the root given both as
      // rootView and as container.
      return new ListItemWeatherLargeContentBinding((ConstraintLayout) rootView, airQualityStatus,
          airQualityTitle, celsiusText, container, dateTime, iconAnimation, locationText,
          pm25Background, pm25Status, pm25Title, separationLine, temperatureMaxIcon,
          temperatureMaxText, temperatureMinIcon, temperatureMinText, temperatureText,
          weekWeatherGroup);
    }
    // Turns the id held at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
