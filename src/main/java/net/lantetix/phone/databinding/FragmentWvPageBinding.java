/*
 * Wraps the fragment_wv_page layout, exposing an EtAdWebView, its progress bar, the warning page
 * and a container field. bind looks up three children by id; the container is not looked up but
 * taken from the root, so etWvContainer and rootView refer to the same view. If any of the three
 * lookups fails, bind throws naming the first absent id.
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
import net.lantetix.phone.widget.etview.impl.EtAdWebView;

public final class FragmentWvPageBinding implements ViewBinding {
  /**
   * The root handed to bind, cast to RelativeLayout and returned by getRoot.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final EtAdWebView etWv;

  @NonNull
  public final RelativeLayout etWvContainer;

  @NonNull
  public final ProgressBar etWvProgressBar;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentWvPageBinding(@NonNull RelativeLayout rootView, @NonNull EtAdWebView etWv,
      @NonNull RelativeLayout etWvContainer, @NonNull ProgressBar etWvProgressBar,
      @NonNull WarningPageView warningPage) {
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
  public static FragmentWvPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWvPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind needs; with attachToParent
    // true it is added manually, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_wv_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWvPageBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks out with id on that view; only the first missing one is reported.
    missingId: {
      id = R.id.et_wv;
      EtAdWebView etWv = ViewBindings.findChildViewById(rootView, id);
      if (etWv == null) {
        break missingId;
      }

      // The container is the root view itself.
      RelativeLayout etWvContainer = (RelativeLayout) rootView;

      // findChildViewById searches below the root and does not match the root itself, which is why
      // the container above comes from a cast rather than a lookup.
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

      // The root is passed twice, as rootView and as etWvContainer; the cast throws
      // ClassCastException if it is not a RelativeLayout.
      return new FragmentWvPageBinding((RelativeLayout) rootView, etWv, etWvContainer,
          etWvProgressBar, warningPage);
    }
    // getResourceName turns the id into a readable name such as package:id/et_wv_progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
