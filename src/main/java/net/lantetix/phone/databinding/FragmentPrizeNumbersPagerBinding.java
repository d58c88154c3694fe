/*
 * Binds the prize-numbers pager layout to typed references. inflate reads the layout resource and
 * hands its root to bind. bind looks up the one ViewPager child and wraps it with the root in an
 * immutable holder. If the child is missing, construction stops with a NullPointerException that
 * names the absent id, so callers never get a partly filled binding.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import net.lantetix.phone.R;

/**
 * ViewBinding for R.layout.fragment_prize_numbers_pager
 */
public final class FragmentPrizeNumbersPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager invoiceTabPager;

  @NonNull
  public static FragmentPrizeNumbersPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrizeNumbersPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while the tree stays
    // detached. The view is added by hand below only when asked, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_prize_numbers_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrizeNumbersPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.invoice_tab_pager;
      ViewPager invoiceTabPager = ViewBindings.findChildViewById(rootView, id);
      if (invoiceTabPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPrizeNumbersPagerBinding((RelativeLayout) rootView, invoiceTabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentPrizeNumbersPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager invoiceTabPager) {
    this.rootView = rootView;
    this.invoiceTabPager = invoiceTabPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
