/*
 * Gives typed access to the list_item_marquee_realtime layout, a CardView root holding a
 * MarqueeRecyclerView. Both inflate overloads build the layout and pass the root to bind, which
 * finds the list by id or throws a NullPointerException naming realtime_list.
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
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView;

public final class ListItemMarqueeRealtimeBinding implements ViewBinding {
  public final CardView rootView;

  @NonNull
  public final MarqueeRecyclerView realtimeList;

  public ListItemMarqueeRealtimeBinding(CardView rootView,
      MarqueeRecyclerView realtimeList) {
    this.rootView = rootView;
    this.realtimeList = realtimeList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarqueeRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while inflating detached gives the root layout params for that parent;
   * addView then attaches it, so a true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ListItemMarqueeRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_marquee_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarqueeRealtimeBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is looked up, so breaking out of this block always reports realtime_list as
    // missing.
    missingId: {
      id = R.id.realtime_list;
      MarqueeRecyclerView realtimeList = ViewBindings.findChildViewById(rootView, id);
      if (realtimeList == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after the list was
      // already found.
      return new ListItemMarqueeRealtimeBinding((CardView) rootView, realtimeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
