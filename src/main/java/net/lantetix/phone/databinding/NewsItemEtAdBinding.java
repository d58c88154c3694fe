/*
 * Binds the news_item_et_ad card, which wraps a single ETAdInRead view. inflate builds the tree
 * and bind finds ad_view, throwing with that id's resource name if the view is absent.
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
import net.lantetix.phone.widget.ETAdInRead;

public final class NewsItemEtAdBinding implements ViewBinding {
  @NonNull
  public final ETAdInRead adView;

  public final CardView root;

  public NewsItemEtAdBinding(@NonNull CardView root, @NonNull ETAdInRead adView) {
    this.root = root;
    this.adView = adView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static NewsItemEtAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemEtAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the card itself. A true attachToParent then adds it
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.news_item_et_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemEtAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the exception below can only name ad_view.
      id = R.id.ad_view;
      ETAdInRead adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Requires the root to be a CardView; otherwise the cast throws ClassCastException.
      return new NewsItemEtAdBinding((CardView) rootView, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
