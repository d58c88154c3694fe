/*
 * Holds the views of the main_text_tutorial layout: an app bar, a toolbar, a progress area with an
 * included progress layout, and an EtAdWebView, all under a CoordinatorLayout root. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required id in a
 * fixed order and either returns the filled holder or throws, naming the first id it could not
 * find. The root and mainContent fields end up holding the same CoordinatorLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.etview.impl.EtAdWebView;

public final class MainTextTutorialBinding implements ViewBinding {
   @NonNull
   public final AppBarLayout appBar;

   @NonNull
   public final Toolbar etToolbar;

   @NonNull
   public final CoordinatorLayout mainContent;

   @NonNull
   public final ProgressLoadingLargeBinding pagerProgressBar;

   @NonNull
   public final RelativeLayout progressContainer;

   @NonNull
   public final EtAdWebView webview;

   /**
    * Same object as mainContent, because bind passes the root view for both.
    */
   public final CoordinatorLayout root;

   public MainTextTutorialBinding(@NonNull CoordinatorLayout root,
       @NonNull AppBarLayout appBar, @NonNull Toolbar etToolbar,
       @NonNull CoordinatorLayout mainContent, @NonNull ProgressLoadingLargeBinding pagerProgressBar,
       @NonNull RelativeLayout progressContainer, @NonNull EtAdWebView webview) {
     this.root = root;
     this.appBar = appBar;
     this.etToolbar = etToolbar;
     this.mainContent = mainContent;
     this.pagerProgressBar = pagerProgressBar;
     this.progressContainer = progressContainer;
     this.webview = webview;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
     return root;
   }

   @NonNull
   public static MainTextTutorialBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root gets no parent-derived layout params and is not
     // attached anywhere.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MainTextTutorialBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Always inflates with attach false, so parent only supplies layout params and bind receives
     // this layout's own root. Attaching is done by hand below. Passing attachToParent true with a
     // null parent throws NullPointerException at addView.
     View root = inflater.inflate(R.layout.main_text_tutorial, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MainTextTutorialBinding bind(@NonNull View rootView) {
     int id;
     // Each step stores its id before searching, so a break leaves id naming the missing view. For
     // example, if et_toolbar is absent, id holds R.id.et_toolbar when control reaches the throw.
     missingId: {
       id = R.id.app_bar;
       AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
       if (appBar == null) {
         break missingId;
       }

       id = R.id.et_toolbar;
       Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
       if (etToolbar == null) {
         break missingId;
       }

       // The root itself is main_content, so it is taken by cast rather than by lookup. A root of
       // any other type throws ClassCastException here.
       CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

       id = R.id.pager_progressBar;
       View pagerProgressBar = ViewBindings.findChildViewById(rootView, id);
       if (pagerProgressBar == null) {
         break missingId;
       }
       // The included progress layout is wrapped in its own binding, built from the child view
       // found above.
       ProgressLoadingLargeBinding binding_pagerProgressBar = ProgressLoadingLargeBinding.bind(pagerProgressBar);

       id = R.id.progress_container;
       RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
       if (progressContainer == null) {
         break missingId;
       }

       id = R.id.webview;
       EtAdWebView webview = ViewBindings.findChildViewById(rootView, id);
       if (webview == null) {
         break missingId;
       }

       return new MainTextTutorialBinding((CoordinatorLayout) rootView, appBar, etToolbar,
           mainContent, binding_pagerProgressBar, progressContainer, webview);
     }
     // Reached only through a break. getResourceName turns the int id into its full resource name
     // for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
