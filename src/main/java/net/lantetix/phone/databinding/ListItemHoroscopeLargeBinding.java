/*
 * Binds list_item_horoscope_large, a CardView item whose root is also horoscopeContainer. It holds
 * three divider views, a BoldSelectedTabLayout, and two BaseTextViews for the screenshot button
 * and the source text. inflate creates the tree detached, adds it to the parent when asked, and
 * hands it to bind. bind fetches each child by id in order and reports the first missing one
 * through a NullPointerException.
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

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.widget.BoldSelectedTabLayout;

public final class ListItemHoroscopeLargeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final CardView horoscopeContainer;

  @NonNull
  public final BaseTextView screenshotBtn;

  @NonNull
  public final View sourceDivider;

  @NonNull
  public final BoldSelectedTabLayout tabLayout;

  @NonNull
  public final BaseTextView textSource;

  public ListItemHoroscopeLargeBinding(@NonNull CardView rootView,
      @NonNull View footerDivider, @NonNull View headerDivider,
      @NonNull CardView horoscopeContainer, @NonNull BaseTextView screenshotBtn,
      @NonNull View sourceDivider, @NonNull BoldSelectedTabLayout tabLayout,
      @NonNull BaseTextView textSource) {
    this.rootView = rootView;
    this.footerDivider = footerDivider;
    this.headerDivider = headerDivider;
    this.horoscopeContainer = horoscopeContainer;
    this.screenshotBtn = screenshotBtn;
    this.sourceDivider = sourceDivider;
    this.tabLayout = tabLayout;
    this.textSource = textSource;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_horoscope_large, parent, false);
    // The inflater was told not to attach, so the add is done here, and a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHoroscopeLargeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // This step sits between the header_divider and screenshot_btn checks but needs no lookup,
      // because the root is the container. It can never break out, and the same CardView cast is
      // repeated at the constructor call.
      CardView horoscopeContainer = (CardView) rootView;

      id = R.id.screenshot_btn;
      BaseTextView screenshotBtn = ViewBindings.findChildViewById(rootView, id);
      if (screenshotBtn == null) {
        break missingId;
      }

      id = R.id.source_divider;
      View sourceDivider = ViewBindings.findChildViewById(rootView, id);
      if (sourceDivider == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // The view with this id must really be a BoldSelectedTabLayout. The assignment casts it and
      // throws if the layout declares another type.
      BoldSelectedTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_source;
      BaseTextView textSource = ViewBindings.findChildViewById(rootView, id);
      if (textSource == null) {
        break missingId;
      }

      return new ListItemHoroscopeLargeBinding((CardView) rootView, footerDivider, headerDivider,
          horoscopeContainer, screenshotBtn, sourceDivider, tabLayout, textSource);
    }
    // Example: if footer_divider is present but header_divider is absent, the second break leaves
    // id at header_divider, and that is the name the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
