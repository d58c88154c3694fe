/*
 * Turns the fragment_news_content layout into a typed holder for its views. Either inflate builds
 * the view tree from that layout and hands it to bind. bind looks up a nested web view, a progress
 * bar and a warning page beneath the root and stores them in final fields next to the root. The
 * root also serves as the web view container. If any lookup fails, bind throws instead of
 * returning, so a returned binding never has an empty view field.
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

public final class FragmentNewsContentBinding implements ViewBinding {
  public final RelativeLayout rootView;

  @NonNull
  public final NestedWebView etWv;

  @NonNull
  public final RelativeLayout etWvContainer;

  @NonNull
  public final ProgressBar etWvProgressBar;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentNewsContentBinding(@NonNull RelativeLayout rootView, @NonNull NestedWebView etWv,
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
  public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout_ attributes have no parent to resolve against,
    // and the returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the parent supply layout parameters.
    // Attaching is done separately below, so parent must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_news_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsContentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the first view not
    // found. For example, if et_wv exists but et_wv_progress_bar does not, the message names
    // et_wv_progress_bar.
    missingId: {
      id = R.id.et_wv;
      NestedWebView etWv = ViewBindings.findChildViewById(rootView, R.id.et_wv);
      if (etWv == null) {
        break missingId;
      }

      // The container is not looked up. It is the root cast to RelativeLayout, so etWvContainer
      // and rootView are the same object, and a root of another type fails here with a
      // ClassCastException.
      RelativeLayout etWvContainer = (RelativeLayout) rootView;

      id = R.id.et_wv_progress_bar;
      ProgressBar etWvProgressBar = ViewBindings.findChildViewById(rootView, R.id.et_wv_progress_bar);
      if (etWvProgressBar == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, R.id.warning_page);
      if (warningPage == null) {
        break missingId;
      }

      return new FragmentNewsContentBinding((RelativeLayout) rootView, etWv, etWvContainer,
          etWvProgressBar, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name from getResources has the form package:id/entry, so the message names the
    // exact layout id that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
