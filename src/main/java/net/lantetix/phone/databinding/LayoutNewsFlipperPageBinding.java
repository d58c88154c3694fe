/*
 * Binds one news flipper page: a LinearLayout root holding three entries, each bound through
 * LayoutNewsFlipperItemBinding.bind and kept as item1, item2 and item3. The root is also exposed
 * as pageContainer. Inflating or binding the page binds all three entries in order, and any
 * failure stops the whole page from being bound.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * 新聞輪播一頁
 *
 */

public final class LayoutNewsFlipperPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each item field is a nested binding whose children are resolved inside that item's own view.
   * So item1.title and item2.title point at different views.
   */
  @NonNull
  public final LayoutNewsFlipperItemBinding item1;

  @NonNull
  public final LayoutNewsFlipperItemBinding item2;

  @NonNull
  public final LayoutNewsFlipperItemBinding item3;

  @NonNull
  public final LinearLayout pageContainer;

  public LayoutNewsFlipperPageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutNewsFlipperItemBinding item1, @NonNull LayoutNewsFlipperItemBinding item2,
      @NonNull LayoutNewsFlipperItemBinding item3, @NonNull LinearLayout pageContainer) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsFlipperPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsFlipperPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added
    // afterwards, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_flipper_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsFlipperPageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // A child missing inside the entry throws from LayoutNewsFlipperItemBinding.bind. That
      // message names the child id, for example comment_cnt, rather than item1.
      LayoutNewsFlipperItemBinding binding_item1 = LayoutNewsFlipperItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      LayoutNewsFlipperItemBinding binding_item2 = LayoutNewsFlipperItemBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      LayoutNewsFlipperItemBinding binding_item3 = LayoutNewsFlipperItemBinding.bind(item3);

      // pageContainer is the root itself. The cast throws ClassCastException if the layout root is
      // not a LinearLayout.
      LinearLayout pageContainer = (LinearLayout) rootView;

      return new LayoutNewsFlipperPageBinding((LinearLayout) rootView, binding_item1,
          binding_item2, binding_item3, pageContainer);
    }
    // Reached only after a break; id then names the missing item1, item2 or item3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
