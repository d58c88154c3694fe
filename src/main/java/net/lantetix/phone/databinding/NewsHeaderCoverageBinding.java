/*
 * Binds the news_header_coverage layout, a LinearLayout root that also serves as coverageTopBar,
 * with three BaseTextView children: seeAllButton, tagText and title. Other bindings in this
 * package reuse bind on an included header view, so its lookups run both for standalone inflation
 * and inside item layouts. A missing child makes bind throw with that child's resource name.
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

public final class NewsHeaderCoverageBinding implements ViewBinding {
   @NonNull
   public final LinearLayout coverageTopBar;

   @NonNull
   public final BaseTextView seeAllButton;

   @NonNull
   public final BaseTextView tagText;

   @NonNull
   public final BaseTextView title;

   /**
    * The same LinearLayout as coverageTopBar, because bind passes rootView for both.
    */
   public final LinearLayout root;

   public NewsHeaderCoverageBinding(@NonNull LinearLayout root,
       @NonNull LinearLayout coverageTopBar, @NonNull BaseTextView seeAllButton,
       @NonNull BaseTextView tagText, @NonNull BaseTextView title) {
     this.root = root;
     this.coverageTopBar = coverageTopBar;
     this.seeAllButton = seeAllButton;
     this.tagText = tagText;
     this.title = title;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return root;
   }

   @NonNull
   public static NewsHeaderCoverageBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NewsHeaderCoverageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates unattached, then adds the view by hand when attachToParent is true, so bind always
     // sees this layout's root. A null parent with attachToParent true throws at addView.
     View root = inflater.inflate(R.layout.news_header_coverage, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NewsHeaderCoverageBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // The top bar is the root itself, so no lookup or id is needed. A root that is not a
       // LinearLayout throws ClassCastException.
       LinearLayout coverageTopBar = (LinearLayout) rootView;

       // Each id is recorded before its search so that a break reports the right view. For
       // example, if only tagText is missing, the exception names R.id.tagText.
       id = R.id.seeAllButton;
       BaseTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
       if (seeAllButton == null) {
         break missingId;
       }

       id = R.id.tagText;
       BaseTextView tagText = ViewBindings.findChildViewById(rootView, id);
       if (tagText == null) {
         break missingId;
       }

       id = R.id.title;
       BaseTextView title = ViewBindings.findChildViewById(rootView, id);
       if (title == null) {
         break missingId;
       }

       return new NewsHeaderCoverageBinding((LinearLayout) rootView, coverageTopBar, seeAllButton,
           tagText, title);
     }
     // Reached only through a break; id still holds the last id tried.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
