/*
 * Inflates or wraps the news_item_shorts layout and keeps typed references to its card root, its
 * RecyclerView and its title text. Both inflate overloads end in bind. bind looks up each required
 * child by id and throws as soon as one is absent, so every field of a returned binding is
 * non-null. The root CardView fills both rootView and shortsRootView.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * Use this class to access <code>news_item_shorts</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final NewsItemShortsBinding binding = NewsItemShortsBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class NewsItemShortsBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final CardView shortsRootView;

  @NonNull
  public final BaseTextView shortsTitle;

  @NonNull
  public static NewsItemShortsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached to any container and gets no layout params
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemShortsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the inflated root itself. With
    // true it would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.news_item_shorts, parent, false);
    // This path calls addView on parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemShortsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, while id still
    // holds the id being searched.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so shortsRootView comes from casting the
      // root itself. A root that is not a CardView throws ClassCastException.
      CardView shortsRootView = (CardView) rootView;

      id = R.id.shorts_title;
      BaseTextView shortsTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortsTitle == null) {
        break missingId;
      }

      return new NewsItemShortsBinding((CardView) rootView, listView, shortsRootView, shortsTitle);
    }
    // getResourceName returns the package:type/entry form, so a missing title gives a message
    // ending in id/shorts_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public NewsItemShortsBinding(@NonNull CardView rootView, @NonNull RecyclerView listView,
      @NonNull CardView shortsRootView, @NonNull BaseTextView shortsTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.shortsRootView = shortsRootView;
    this.shortsTitle = shortsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
