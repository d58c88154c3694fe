/*
 * Binds the news_item_coverage card: a RecyclerView plus an included header bound through
 * NewsHeaderCoverageBinding. bind first finds listView, then the news_header view, and passes that
 * header view to the header binding's own bind. That call throws for any header child it cannot
 * find, so a returned holder has both the list and a fully bound header.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

public final class NewsItemCoverageBinding implements ViewBinding {
   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final NewsHeaderCoverageBinding newsHeader;

   public final CardView root;

   public NewsItemCoverageBinding(@NonNull CardView root, @NonNull RecyclerView listView,
       @NonNull NewsHeaderCoverageBinding newsHeader) {
     this.root = root;
     this.listView = listView;
     this.newsHeader = newsHeader;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     return root;
   }

   @NonNull
   public static NewsItemCoverageBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NewsItemCoverageBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates unattached and adds the view by hand when asked, so bind works on this layout's
     // root. A null parent with attachToParent true throws at addView.
     View root = inflater.inflate(R.layout.news_item_coverage, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NewsItemCoverageBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = R.id.listView;
       RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       id = R.id.news_header;
       // The included header is found as a plain View, because its children are resolved by the
       // nested binding.
       View newsHeader = ViewBindings.findChildViewById(rootView, id);
       if (newsHeader == null) {
         break missingId;
       }
       // NewsHeaderCoverageBinding.bind casts this view to LinearLayout and looks up seeAllButton,
       // tagText and title. Its exception propagates unchanged from here.
       NewsHeaderCoverageBinding binding_newsHeader = NewsHeaderCoverageBinding.bind(newsHeader);

       // The card root is taken by cast; a root of another type throws ClassCastException.
       return new NewsItemCoverageBinding((CardView) rootView, listView, binding_newsHeader);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
