/*
 * Holds the views of the main_video_tutorial layout: an app bar layout, a toolbar, a player
 * container and an EtPlayerView, under a CoordinatorLayout root. inflate builds the tree and hands
 * its root to bind. bind finds each required id in order and throws, naming the first one it
 * cannot find, so a returned holder always has every field set. root and mainContent refer to the
 * same view.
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

import net.lantetix.module.player.ui.EtPlayerView;
import net.lantetix.phone.R;

public final class MainVideoTutorialBinding implements ViewBinding {
   @NonNull
   public final AppBarLayout etAppBarLayout;

   @NonNull
   public final Toolbar etToolbar;

   @NonNull
   public final CoordinatorLayout mainContent;

   @NonNull
   public final RelativeLayout playerContainer;

   @NonNull
   public final EtPlayerView playerView;

   /**
    * Same CoordinatorLayout as mainContent, because bind passes the root view for both.
    */
   public final CoordinatorLayout root;

   public MainVideoTutorialBinding(@NonNull CoordinatorLayout root,
       @NonNull AppBarLayout etAppBarLayout, @NonNull Toolbar etToolbar,
       @NonNull CoordinatorLayout mainContent, @NonNull RelativeLayout playerContainer,
       @NonNull EtPlayerView playerView) {
     this.root = root;
     this.etAppBarLayout = etAppBarLayout;
     this.etToolbar = etToolbar;
     this.mainContent = mainContent;
     this.playerContainer = playerContainer;
     this.playerView = playerView;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
     return root;
   }

   @NonNull
   public static MainVideoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MainVideoTutorialBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is used only for layout params here; attaching happens below, so bind always
     // gets this layout's root. attachToParent true with a null parent throws NullPointerException
     // at addView.
     View root = inflater.inflate(R.layout.main_video_tutorial, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MainVideoTutorialBinding bind(@NonNull View rootView) {
     int id;
     // id is set before each search, so breaking out leaves it naming the view that was missing.
     // For example, a layout without player_view exits at the last check with id equal to
     // R.id.player_view.
     missingId: {
       id = R.id.et_app_bar_layout;
       AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
       if (etAppBarLayout == null) {
         break missingId;
       }

       id = R.id.et_toolbar;
       Toolbar etToolbar = ViewBindings.findChildViewById(rootView, id);
       if (etToolbar == null) {
         break missingId;
       }

       // main_content is the root itself, taken by cast. Any other root type throws
       // ClassCastException.
       CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

       id = R.id.player_container;
       RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
       if (playerContainer == null) {
         break missingId;
       }

       id = R.id.player_view;
       EtPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
       if (playerView == null) {
         break missingId;
       }

       return new MainVideoTutorialBinding((CoordinatorLayout) rootView, etAppBarLayout, etToolbar,
           mainContent, playerContainer, playerView);
     }
     // Converts the int id to its resource name so the exception says which view is absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
