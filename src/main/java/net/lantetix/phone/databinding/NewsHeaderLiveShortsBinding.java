/*
 * Binds the news_header_live_shorts layout: a LinearLayout root that is also liveShortsTopBar,
 * plus seeMoreButton and title. bind checks the two children in that order and throws with the
 * resource name of the first one missing. NewsItemLiveShortsBinding calls this bind on its
 * included header view.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class NewsHeaderLiveShortsBinding implements ViewBinding {
   @NonNull
   public final LinearLayout liveShortsTopBar;

   @NonNull
   public final BaseTextView seeMoreButton;

   @NonNull
   public final BaseTextView title;

   /**
    * Refers to the same LinearLayout as liveShortsTopBar.
    */
   public final LinearLayout root;

   public NewsHeaderLiveShortsBinding(@NonNull LinearLayout root,
       @NonNull LinearLayout liveShortsTopBar, @NonNull BaseTextView seeMoreButton,
       @NonNull BaseTextView title) {
     this.root = root;
     this.liveShortsTopBar = liveShortsTopBar;
     this.seeMoreButton = seeMoreButton;
     this.title = title;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static NewsHeaderLiveShortsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NewsHeaderLiveShortsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent supplies layout params only; attaching is done separately so bind receives this
     // layout's root. attachToParent true requires a non-null parent.
     View root = inflater.inflate(R.layout.news_header_live_shorts, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NewsHeaderLiveShortsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The top bar is taken from the root by cast, so only the two children below can be
       // reported missing.
       LinearLayout liveShortsTopBar = (LinearLayout) rootView;

       // id is set before every search. If seeMoreButton is present but title is not, the break
       // leaves R.id.title in id.
       id = R.id.seeMoreButton;
       BaseTextView seeMoreButton = ViewBindings.findChildViewById(rootView, id);
       if (seeMoreButton == null) {
         break missingId;
       }

       id = R.id.title;
       BaseTextView title = ViewBindings.findChildViewById(rootView, id);
       if (title == null) {
         break missingId;
       }

       return new NewsHeaderLiveShortsBinding((LinearLayout) rootView, liveShortsTopBar,
           seeMoreButton, title);
     }
     // Builds the error text from the last id tried.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
