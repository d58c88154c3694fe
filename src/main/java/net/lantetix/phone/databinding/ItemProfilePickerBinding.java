/*
 * Binds the item_profile_picker layout, which has a ConstraintLayout root with two BaseTextView
 * children, input and title_text. The inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id and either returns a binding that holds all three references or
 * throws if one is missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.item_profile_picker</code>
 */
public final class ItemProfilePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final BaseTextView input;

  @NonNull
  public final BaseTextView titleText;

  public ItemProfilePickerBinding(@NonNull ConstraintLayout root, @NonNull BaseTextView input,
      @NonNull BaseTextView titleText) {
    this.root = root;
    this.input = input;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemProfilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only supplies layout
    // params. Attaching happens below, so when attachToParent is true the parent must not be null,
    // or addView fails.
    View root = inflater.inflate(R.layout.item_profile_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfilePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view.
    // For example, if input exists but title_text does not, the message names title_text.
    missingId: {
      id = R.id.input;
      BaseTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.title_text;
      BaseTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemProfilePickerBinding((ConstraintLayout) rootView, input, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
