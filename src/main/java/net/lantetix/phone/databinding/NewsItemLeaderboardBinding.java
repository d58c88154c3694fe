/*
 * Binds the news_item_leaderboard card: a NewsViewFlipper and an included header that reuses
 * NewsHeaderCoverageBinding. bind looks up news_flipper, then news_header, and hands the header
 * view to the header binding's bind. Any missing view, here or inside the header, ends in a
 * NullPointerException that names its id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.NewsViewFlipper;

public final class NewsItemLeaderboardBinding implements ViewBinding {
   @NonNull
   public final NewsViewFlipper newsFlipper;

   @NonNull
   public final NewsHeaderCoverageBinding newsHeader;

   public final CardView root;

   public NewsItemLeaderboardBinding(@NonNull CardView root,
       @NonNull NewsViewFlipper newsFlipper, @NonNull NewsHeaderCoverageBinding newsHeader) {
     this.root = root;
     this.newsFlipper = newsFlipper;
     this.newsHeader = newsHeader;
   }

   @Override
   @NonNull
   public CardView getRoot() {
     return root;
   }

   @NonNull
   public static NewsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   @NonNull
   public static NewsItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // The parent is used only for layout params; attaching is done below so bind always receives
     // this card.
     View root = inflater.inflate(R.layout.news_item_leaderboard, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static NewsItemLeaderboardBinding bind(@NonNull View rootView) {
     int id;
     missingId: {
       // id is updated before each search. A card lacking news_flipper breaks at the first check,
       // and the message names R.id.news_flipper.
       id = R.id.news_flipper;
       NewsViewFlipper newsFlipper = ViewBindings.findChildViewById(rootView, id);
       if (newsFlipper == null) {
         break missingId;
       }

       id = R.id.news_header;
       // The header is fetched as a plain View; its children are resolved by the nested bind.
       View newsHeader = ViewBindings.findChildViewById(rootView, id);
       if (newsHeader == null) {
         break missingId;
       }
       // This reuses the coverage header binding, so the included header must contain
       // seeAllButton, tagText and title, or this call throws.
       NewsHeaderCoverageBinding binding_newsHeader = NewsHeaderCoverageBinding.bind(newsHeader);

       return new NewsItemLeaderboardBinding((CardView) rootView, newsFlipper,
           binding_newsHeader);
     }
     // Reached only through a break in this method; a failure inside the nested bind never reaches
     // this line.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
