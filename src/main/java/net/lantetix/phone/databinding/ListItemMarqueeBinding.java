/*
 * Wraps the list_item_marquee layout, whose root is itself a FontScaleTextView, so no child lookup
 * by id takes place. bind checks the root for null and casts it, and both inflate overloads end
 * there.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;

public final class ListItemMarqueeBinding implements ViewBinding {
  public final FontScaleTextView rootView;

  @NonNull
  public final FontScaleTextView marqueeText;

  public ListItemMarqueeBinding(FontScaleTextView rootView,
      FontScaleTextView marqueeText) {
    this.rootView = rootView;
    this.marqueeText = marqueeText;
  }

  @Override
  @NonNull
  public FontScaleTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMarqueeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMarqueeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_marquee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMarqueeBinding bind(@NonNull View rootView) {
    // With no lookup there is no missing-id path, so a null root is the only case reported, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself, so marqueeText and rootView hold the same object; a root
    // of another type throws ClassCastException here.
    FontScaleTextView marqueeText = (FontScaleTextView) rootView;

    return new ListItemMarqueeBinding((FontScaleTextView) rootView, marqueeText);
  }
}
