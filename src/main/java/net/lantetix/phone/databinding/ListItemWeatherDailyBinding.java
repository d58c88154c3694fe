/*
 * Binds the daily weather row, a LinearLayout root holding four BaseTextView children and one
 * ImageView, to typed fields. The inflate overloads build the layout and hand its root to bind.
 * bind resolves all five children by id before it constructs the object. The first child not found
 * stops the search and is reported by resource name in a NullPointerException, so no partially
 * filled binding is ever returned.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ListItemWeatherDailyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseTextView dailyDateTime;

  @NonNull
  public final BaseTextView dailyTemperatureMaxText;

  @NonNull
  public final BaseTextView dailyTemperatureMinText;

  @NonNull
  public final ImageView dailyWeatherIcon;

  @NonNull
  public final BaseTextView dayOfTheWeek;

  /**
   * Assigns without checks; bind is the path that ensures every argument is non-null.
   */
  public ListItemWeatherDailyBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTextView dailyDateTime, @NonNull BaseTextView dailyTemperatureMaxText,
      @NonNull BaseTextView dailyTemperatureMinText, @NonNull ImageView dailyWeatherIcon,
      @NonNull BaseTextView dayOfTheWeek) {
    this.rootView = rootView;
    this.dailyDateTime = dailyDateTime;
    this.dailyTemperatureMaxText = dailyTemperatureMaxText;
    this.dailyTemperatureMinText = dailyTemperatureMinText;
    this.dailyWeatherIcon = dailyWeatherIcon;
    this.dayOfTheWeek = dayOfTheWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching, so bind always
    // receives the row root. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_weather_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherDailyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and each one sets id first. If daily_date_time and
    // daily_temperature_max_text exist but daily_temperature_min_text does not, id holds
    // daily_temperature_min_text at the break and the last two lookups are skipped.
    missingId: {
      id = R.id.daily_date_time;
      BaseTextView dailyDateTime = ViewBindings.findChildViewById(rootView, id);
      if (dailyDateTime == null) {
        break missingId;
      }

      id = R.id.daily_temperature_max_text;
      BaseTextView dailyTemperatureMaxText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTemperatureMaxText == null) {
        break missingId;
      }

      id = R.id.daily_temperature_min_text;
      BaseTextView dailyTemperatureMinText = ViewBindings.findChildViewById(rootView, id);
      if (dailyTemperatureMinText == null) {
        break missingId;
      }

      id = R.id.daily_weather_icon;
      ImageView dailyWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (dailyWeatherIcon == null) {
        break missingId;
      }

      id = R.id.day_of_the_week;
      BaseTextView dayOfTheWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfTheWeek == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five children are found; a root of
      // another class throws ClassCastException instead of the missing-view error.
      return new ListItemWeatherDailyBinding((LinearLayout) rootView, dailyDateTime,
          dailyTemperatureMaxText, dailyTemperatureMinText, dailyWeatherIcon, dayOfTheWeek);
    }
    // Converts the id that caused the break into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
