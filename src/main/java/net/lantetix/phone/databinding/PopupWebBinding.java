/*
 * Binds the popup_web layout: a RelativeLayout root holding a progress bar, a spacer view and an
 * EtAdWebView. inflate builds the tree and passes its root to bind. bind finds the three children
 * in the order progress_bar, space_view, webview and throws on the first one that is absent.
 * Otherwise it builds the binding with the root cast to RelativeLayout.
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
import net.lantetix.phone.widget.etview.impl.EtAdWebView;

/**
 * Use this class to access <code>popup_web</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final PopupWebBinding binding = PopupWebBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class PopupWebBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View spaceView;

  @NonNull
  public final EtAdWebView webview;

  @NonNull
  public static PopupWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the popup root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout that bind expects. The
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.popup_web, parent, false);
    // Needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWebBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the remaining lookups and goes to the throw, with id set to
    // the view that was not found.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.space_view;
      // space_view is bound as a plain View, so a view of any type with that id satisfies the
      // lookup.
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.webview;
      EtAdWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // children were found.
      return new PopupWebBinding((RelativeLayout) rootView, progressBar, spaceView, webview);
    }
    // Turns the failing id into its package:id/name form, for example ending in id/webview if the
    // web view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public PopupWebBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull View spaceView, @NonNull EtAdWebView webview) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.spaceView = spaceView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
