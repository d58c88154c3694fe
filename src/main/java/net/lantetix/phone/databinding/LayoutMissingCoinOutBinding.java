/*
 * Binds the missing-coin layout, a LinearLayout with a coin count, a coin icon and a message text.
 * inflate creates the root detached, adds it to parent only if asked, and then binds. bind looks
 * up three child ids. The footer button field is not looked up at all but is the root itself.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class LayoutMissingCoinOutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coinCountText;

  @NonNull
  public final ImageView coinIcon;

  /**
   * The same object as rootView; bind sets it from the root cast rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout etFooterBtnMissingCoin;

  @NonNull
  public final TextView missingOutMessageText;

  public LayoutMissingCoinOutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView coinCountText, @NonNull ImageView coinIcon,
      @NonNull LinearLayout etFooterBtnMissingCoin, @NonNull TextView missingOutMessageText) {
    this.rootView = rootView;
    this.coinCountText = coinCountText;
    this.coinIcon = coinIcon;
    this.etFooterBtnMissingCoin = etFooterBtnMissingCoin;
    this.missingOutMessageText = missingOutMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMissingCoinOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMissingCoinOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_missing_coin_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMissingCoinOutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coin_count_text;
      TextView coinCountText = ViewBindings.findChildViewById(rootView, id);
      if (coinCountText == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      // No id check here because etFooterBtnMissingCoin is rootView cast to LinearLayout. A root
      // of another type throws ClassCastException at this point, after the first two lookups have
      // already passed.
      LinearLayout etFooterBtnMissingCoin = (LinearLayout) rootView;

      id = R.id.missing_out_message_text;
      TextView missingOutMessageText = ViewBindings.findChildViewById(rootView, id);
      if (missingOutMessageText == null) {
        break missingId;
      }

      return new LayoutMissingCoinOutBinding((LinearLayout) rootView, coinCountText, coinIcon,
          etFooterBtnMissingCoin, missingOutMessageText);
    }
    // id is left at coin_count_text, coin_icon or missing_out_message_text, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
