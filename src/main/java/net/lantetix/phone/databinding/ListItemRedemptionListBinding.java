/*
 * Binds a list-item layout with a ConstraintLayout root that holds a title, a header icon and
 * text, and a nested RecyclerView. Both inflate methods end in bind, which finds the four children
 * in order by id. bind throws at the first absent child, naming its id, and otherwise builds the
 * binding with the cast root.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding for the {@code list_item_redemption_list} layout resource.
 */
public final class ListItemRedemptionListBinding implements ViewBinding {
  /**
   * The root view returned by getRoot; it comes from casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final ImageView headerAccessIcon;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView headerAccessText;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * References to children with identifiers.
   */
  @NonNull
  public final BaseTextView title;

  /**
   * Takes references only; the two BaseTextView arguments, headerAccessText and title, must stay
   * in this order, because swapping them still compiles.
   */
  public ListItemRedemptionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerAccessIcon, @NonNull BaseTextView headerAccessText,
      @NonNull RecyclerView list, @NonNull BaseTextView title) {
    this.rootView = rootView;
    this.headerAccessIcon = headerAccessIcon;
    this.headerAccessText = headerAccessText;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRedemptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRedemptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never attaches here; the add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_redemption_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRedemptionListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_access_icon;
      ImageView headerAccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerAccessIcon == null) {
        break missingId;
      }

      id = R.id.header_access_text;
      BaseTextView headerAccessText = ViewBindings.findChildViewById(rootView, id);
      if (headerAccessText == null) {
        break missingId;
      }

      // bind only finds the RecyclerView; it sets no adapter or layout manager on it, so the list
      // shows nothing until something supplies them.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Last lookup: reaching it means the icon, header text and list were all found, and a null
      // here makes the message name the title id.
      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast after every child is resolved, so a wrong root type fails here rather
      // than at a lookup.
      return new ListItemRedemptionListBinding((ConstraintLayout) rootView, headerAccessIcon,
          headerAccessText, list, title);
    }
    // id names whichever of the four lookups returned null first, in the order they appear above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
