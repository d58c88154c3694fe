/*
 * Binds the news_item_live_shorts card: a RecyclerView and an included header bound through
 * NewsHeaderLiveShortsBinding. bind finds listView, then the news_header view, and passes that
 * view to the header binding. The card root fills both root and liveShortsRootView, so those two
 * fields always hold the same CardView.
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

public final class NewsItemLiveShortsBinding implements ViewBinding {
   @NonNull
   public final RecyclerView listView;

   @NonNull
   public final CardView liveShortsRootView;

   @NonNull
   public final NewsHeaderLiveShortsBinding newsHeader;

   /**
    * Same object as liveShortsRootView, because both constructor arguments come from the one cast
    * in bind.
    */
   public final CardView root;

   public NewsItemLiveShortsBinding(@NonNull CardView root, @NonNull RecyclerView listView,
       @NonNull CardView liveShortsRootView, @NonNull NewsHeaderLiveShortsBinding newsHeader) {
     this.root = root;
     this.listView = listView;
     this.liveShortsRootView = liveShortsRootView;
     this.newsHeader = newsHeader;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     return root;
   }

   @NonNull
   public static NewsItemLiveShortsBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NewsItemLiveShortsBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Inflates unattached, then adds the view by hand when attachToParent is true, so bind sees
     // the card. A null parent with attachToParent true throws at addView.
     View root = inflater.inflate(R.layout.news_item_live_shorts, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NewsItemLiveShortsBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       id = R.id.listView;
       RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
       if (listView == null) {
         break missingId;
       }

       // The root card itself is the live shorts root view
       CardView liveShortsRootView = (CardView) rootView;

       id = R.id.news_header;
       // The included header is found as a plain View and resolved by the nested binding below.
       View newsHeader = ViewBindings.findChildViewById(rootView, id);
       if (newsHeader == null) {
         break missingId;
       }
       // NewsHeaderLiveShortsBinding.bind casts the header to LinearLayout and requires
       // seeMoreButton and title, throwing with the missing one's name.
       NewsHeaderLiveShortsBinding binding_newsHeader = NewsHeaderLiveShortsBinding.bind(newsHeader);

       // The cast root is passed twice: once as the binding's root and once as liveShortsRootView.
       return new NewsItemLiveShortsBinding(liveShortsRootView, listView, liveShortsRootView,
           binding_newsHeader);
     }
     // Reached only through a break here; id names the last lookup that failed in this method.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
