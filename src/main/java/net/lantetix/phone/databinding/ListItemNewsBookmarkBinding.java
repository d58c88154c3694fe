package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * The type List item news bookmark binding.
 */
public final class ListItemNewsBookmarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RelativeLayout editContainer;

  /**
   * Binding of the included news layout, not a plain view. Its root is the view found under
   * news_item.
   */
  @NonNull
  public final ListItemNewsSmallBinding newsItem;

  public ListItemNewsBookmarkBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull RelativeLayout editContainer, @NonNull ListItemNewsSmallBinding newsItem) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.editContainer = editContainer;
    this.newsItem = newsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate list item news bookmark binding.
   *
   * @param inflater the inflater
   *
   * @return the list item news bookmark binding
   */
  @NonNull
  public static ListItemNewsBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item news bookmark binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item news bookmark binding
   */
  @NonNull
  public static ListItemNewsBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_news_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item news bookmark binding.
   *
   * @param rootView the root view
   *
   * @return the list item news bookmark binding
   */
  @NonNull
  public static ListItemNewsBookmarkBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Ids are checked as checkbox, edit_container, news_item. The first absent one ends the block
    // and is the one reported.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_container;
      RelativeLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.news_item;
      // Found as a plain View because the nested binding below does the typed lookups.
      View newsItem = ViewBindings.findChildViewById(rootView, id);
      if (newsItem == null) {
        break missingId;
      }
      // This nested bind needs the news_item view to be a CardView holding all of its own
      // children. If one is absent, it throws its own NullPointerException naming the inner id,
      // not news_item.
      ListItemNewsSmallBinding binding_newsItem = ListItemNewsSmallBinding.bind(newsItem);

      return new ListItemNewsBookmarkBinding((LinearLayout) rootView, checkbox, editContainer,
          binding_newsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
