/*
 * Binds the fragment_news_list layout to typed fields: a RecyclerView and a WarningPageView found
 * beneath a RelativeLayout root. inflate produces the view tree and delegates to bind. bind checks
 * the two lookups in order and either returns a complete binding or throws an exception that names
 * the absent view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

public final class FragmentNewsListBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentNewsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards, so a null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labeled block and skips the constructor. id then holds whichever of
    // recycler_view or warning_page was looked up last, which is the one that came back null.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, R.id.warning_page);
      if (warningPage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. A different root type throws a
      // ClassCastException here, after both children were already found.
      return new FragmentNewsListBinding((RelativeLayout) rootView, recyclerView, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
