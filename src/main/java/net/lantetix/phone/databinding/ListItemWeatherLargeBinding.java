/*
 * Wraps the large weather card, a CardView root whose inner content view is bound through
 * ListItemWeatherLargeContentBinding, so that layout's views are reached via weatherContent.
 * inflate builds the layout and defers to bind. bind casts the root, finds the content child and
 * delegates to the nested bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class ListItemWeatherLargeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView weatherContainer;

  @NonNull
  public final ListItemWeatherLargeContentBinding weatherContent;

  public ListItemWeatherLargeBinding(@NonNull CardView rootView,
      @NonNull CardView weatherContainer,
      @NonNull ListItemWeatherLargeContentBinding weatherContent) {
    this.rootView = rootView;
    this.weatherContainer = weatherContainer;
    this.weatherContent = weatherContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWeatherLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWeatherLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_weather_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWeatherLargeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // weatherContainer and rootView end up as the same CardView. The cast comes before any
      // lookup, so a root of another type throws ClassCastException first.
      CardView weatherContainer = (CardView) rootView;

      id = R.id.weather_content;
      View weatherContent = ViewBindings.findChildViewById(rootView, id);
      if (weatherContent == null) {
        break missingId;
      }
      // The nested bind runs its own checks. A child missing inside the content layout therefore
      // raises that binding's NullPointerException, naming the inner child rather than
      // weather_content.
      ListItemWeatherLargeContentBinding binding_weatherContent = ListItemWeatherLargeContentBinding.bind(weatherContent);

      return new ListItemWeatherLargeBinding((CardView) rootView, weatherContainer,
          binding_weatherContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
