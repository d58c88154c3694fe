/*
 * Binds a profile input row: a ConstraintLayout root with an EditText, two BaseTextViews and a
 * LinearLayout. inflate builds the tree, and bind finds the four children by id in order: input,
 * primary text, secondary text, then title container. The first one not found stops the lookups.
 * It is reported by resource name in a NullPointerException.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class ItemProfileInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText input;

  @NonNull
  public final BaseTextView primaryText;

  @NonNull
  public final BaseTextView secondaryText;

  /**
   * Must be a LinearLayout in the layout; a different class with this id makes bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout titleContainer;

  public ItemProfileInputBinding(@NonNull ConstraintLayout root, @NonNull EditText input,
      @NonNull BaseTextView primaryText, @NonNull BaseTextView secondaryText,
      @NonNull LinearLayout titleContainer) {
    this.root = root;
    this.input = input;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemProfileInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the row itself as rootView; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_profile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileInputBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; for example, if primary_text is absent, id equals
    // R.id.primary_text at the break and secondary_text and title_container are never searched.
    int id;
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.primary_text;
      BaseTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      BaseTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new ItemProfileInputBinding((ConstraintLayout) rootView, input, primaryText,
          secondaryText, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
