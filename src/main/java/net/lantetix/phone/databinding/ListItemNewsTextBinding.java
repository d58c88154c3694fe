package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.FontScaleTextView;
import net.lantetix.phone.widget.IndicatorImage;

/**
 * The type List item news text binding.
 */
public final class ListItemNewsTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorImage img;

  /**
   * Same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final FontScaleTextView title;

  public ListItemNewsTextBinding(@NonNull LinearLayout rootView, @NonNull IndicatorImage img,
      @NonNull LinearLayout rootContainer, @NonNull FontScaleTextView title) {
    this.rootView = rootView;
    this.img = img;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item news text binding.
   *
   * @param inflater the inflater
   *
   * @return the list item news text binding
   */
  @NonNull
  public static ListItemNewsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item news text binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item news text binding
   */
  @NonNull
  public static ListItemNewsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_news_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item news text binding.
   *
   * @param rootView the root view
   *
   * @return the list item news text binding
   */
  @NonNull
  public static ListItemNewsTextBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Checked as img, then title. id holds the first one absent.
    missingId: {
      id = R.id.img;
      IndicatorImage img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // rootContainer is the root itself, so it is never reported missing. A root that is not a
      // LinearLayout throws ClassCastException here, before title is looked up.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.title;
      FontScaleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemNewsTextBinding((LinearLayout) rootView, img, rootContainer, title);
    }
    // The resource name has the package:type/entry form, so the message identifies the exact view
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
