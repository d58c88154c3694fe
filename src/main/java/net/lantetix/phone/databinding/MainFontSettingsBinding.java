/*
 * Wraps the views of the main_font_settings layout in one object of typed, non-null fields. The
 * inflate overloads build the view tree and pass its root to bind. bind finds each required child
 * by id, wraps the included toolbar and news item in their own bindings, and creates the object
 * only when all seven are found. A missing view ends in a NullPointerException that names its
 * resource, and the final cast requires the root to be a RelativeLayout.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.FontSizeSeekView;

public final class MainFontSettingsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the root to this type, so any other
   * root type fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the binding of the included toolbar layout rather than the raw view, so the toolbar's
   * own children are reached through this object.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  @NonNull
  public final FontSizeSeekView fontSizeSeekView;

  @NonNull
  public final BaseTextView listItemTitle;

  @NonNull
  public final BaseTextView newsContentTitle;

  /**
   * Also an included layout's binding, built in bind from the view found under news_item.
   */
  @NonNull
  public final ListItemNewsSmallBinding newsItem;

  @NonNull
  public final FontScaleTextView webContent;

  @NonNull
  public final FontScaleTextView webTitle;

  /**
   * Only stores views that were already found and checks nothing itself; bind is the path that
   * confirms each view exists before calling it.
   */
  public MainFontSettingsBinding(@NonNull RelativeLayout rootView, @NonNull EtToolbarBinding etToolbar,
      @NonNull FontSizeSeekView fontSizeSeekView, @NonNull BaseTextView listItemTitle,
      @NonNull BaseTextView newsContentTitle, @NonNull ListItemNewsSmallBinding newsItem,
      @NonNull FontScaleTextView webContent, @NonNull FontScaleTextView webTitle) {
    this.rootView = rootView;
    this.etToolbar = etToolbar;
    this.fontSizeSeekView = fontSizeSeekView;
    this.listItemTitle = listItemTitle;
    this.newsContentTitle = newsContentTitle;
    this.newsItem = newsItem;
    this.webContent = webContent;
    this.webTitle = webTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFontSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFontSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; attaching happens through
    // addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_font_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh tree, so a layout lacking any required id fails here rather than
    // later.
    return bind(root);
  }

  @NonNull
  public static MainFontSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // For example, if et_toolbar and font_size_seek_view are found but list_item_title is not, the
    // break leaves id equal to R.id.list_item_title, and the four later lookups never run.
    missingId: {
      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The included layout's binding is built right after its root is found, before any later
      // lookup.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.font_size_seek_view;
      FontSizeSeekView fontSizeSeekView = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekView == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      BaseTextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      id = R.id.news_content_title;
      BaseTextView newsContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsContentTitle == null) {
        break missingId;
      }

      id = R.id.news_item;
      View newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }
      ListItemNewsSmallBinding binding_newsItem = ListItemNewsSmallBinding.bind(newsItem);

      id = R.id.web_content;
      FontScaleTextView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.web_title;
      FontScaleTextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new MainFontSettingsBinding((RelativeLayout) rootView, binding_etToolbar,
          fontSizeSeekView, listItemTitle, newsContentTitle, binding_newsItem, webContent,
          webTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
