/*
 * Binds the fragment_nested_wv_page layout, a RelativeLayout holding a NestedWebView, its progress
 * bar and a warning page. inflate expands the layout and hands the root to bind. bind resolves the
 * children by id, uses the root itself as the web view container, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.NestedWebView;

public final class FragmentNestedWvPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedWebView etWv;

  /**
   * Refers to the same object as rootView, so a change made through either field affects the one
   * root layout.
   */
  @NonNull
  public final RelativeLayout etWvContainer;

  @NonNull
  public final ProgressBar etWvProgressBar;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentNestedWvPageBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedWebView etWv, @NonNull RelativeLayout etWvContainer,
      @NonNull ProgressBar etWvProgressBar, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.etWv = etWv;
    this.etWvContainer = etWvContainer;
    this.etWvProgressBar = etWvProgressBar;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNestedWvPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNestedWvPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView is called on it when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nested_wv_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNestedWvPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView and not rootView itself, which is why the
      // container, being the root, is taken by cast instead of by id lookup.
      id = R.id.et_wv;
      NestedWebView etWv = ViewBindings.findChildViewById(rootView, id);
      if (etWv == null) {
        break missingId;
      }

      // The container is the root layout itself.
      RelativeLayout etWvContainer = (RelativeLayout) rootView;

      // The container step does not touch id, so a missing progress bar is reported as
      // et_wv_progress_bar right after et_wv is found.
      id = R.id.et_wv_progress_bar;
      ProgressBar etWvProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (etWvProgressBar == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, the earlier container cast has already thrown
      // ClassCastException before this point.
      return new FragmentNestedWvPageBinding((RelativeLayout) rootView, etWv, etWvContainer,
          etWvProgressBar, warningPage);
    }
    // Turns the id left at the break into a package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
