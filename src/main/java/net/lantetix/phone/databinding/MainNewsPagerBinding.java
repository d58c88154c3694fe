/*
 * Wraps the main_news_pager layout in an object of typed, non-null view fields, with an EtWebPager
 * under the list id as its central view. inflate creates the tree and passes the root to bind.
 * bind finds the required children one by one, wraps the included toolbar in its own binding, and
 * reuses the RelativeLayout root as relativeLayout. The first id that is not found is named in a
 * NullPointerException, and no object is created.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.BubbleView;
import net.lantetix.phone.widget.EtWebPager;
import net.lantetix.phone.widget.WebFooterBar;

public final class MainNewsPagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BubbleView commentBubbleView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout etAppBarLayout;

  /**
   * Holds the binding of the included toolbar layout, not the raw view found by id.
   */
  @NonNull
  public final EtToolbarBinding etToolbar;

  /**
   * Found under the list id and typed as EtWebPager, so a view of another class under that id
   * fails when it is assigned.
   */
  @NonNull
  public final EtWebPager list;

  @NonNull
  public final RecyclerView moodList;

  /**
   * The same object as rootView, taken from the root in bind rather than found by lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final WebFooterBar webFooterBar;

  /**
   * Assigns the fields without checks; bind confirms every view exists before it calls this
   * constructor.
   */
  public MainNewsPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleView commentBubbleView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout etAppBarLayout, @NonNull EtToolbarBinding etToolbar,
      @NonNull EtWebPager list, @NonNull RecyclerView moodList,
      @NonNull RelativeLayout relativeLayout, @NonNull WebFooterBar webFooterBar) {
    this.rootView = rootView;
    this.commentBubbleView = commentBubbleView;
    this.coordinatorLayout = coordinatorLayout;
    this.etAppBarLayout = etAppBarLayout;
    this.etToolbar = etToolbar;
    this.list = list;
    this.moodList = moodList;
    this.relativeLayout = relativeLayout;
    this.webFooterBar = webFooterBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNewsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNewsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent is used only for layout params. The addView call below
    // attaches the root, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_news_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id makes this call, and so inflate, throw.
    return bind(root);
  }

  @NonNull
  public static MainNewsPagerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block with its id.
    int id;
    // For example, if comment_bubble_view and coordinator_layout are found but et_app_bar_layout
    // is missing, the block exits with id at R.id.et_app_bar_layout, and the toolbar, list, mood
    // list and footer lookups are skipped.
    missingId: {
      id = R.id.comment_bubble_view;
      BubbleView commentBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (commentBubbleView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.et_app_bar_layout;
      AppBarLayout etAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (etAppBarLayout == null) {
        break missingId;
      }

      id = R.id.et_toolbar;
      View etToolbar = ViewBindings.findChildViewById(rootView, id);
      if (etToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built at once from the view just found, before the later lookups.
      EtToolbarBinding binding_etToolbar = EtToolbarBinding.bind(etToolbar);

      id = R.id.list;
      EtWebPager list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mood_list;
      RecyclerView moodList = ViewBindings.findChildViewById(rootView, id);
      if (moodList == null) {
        break missingId;
      }

      // Needs no lookup because findChildViewById searches only below the root. The cast throws a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.web_footer_bar;
      WebFooterBar webFooterBar = ViewBindings.findChildViewById(rootView, id);
      if (webFooterBar == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the root fills both rootView and
      // relativeLayout.
      return new MainNewsPagerBinding((RelativeLayout) rootView, commentBubbleView,
          coordinatorLayout, etAppBarLayout, binding_etToolbar, list, moodList, relativeLayout,
          webFooterBar);
    }
    // The id left by the break becomes a package:type/entry resource name, so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
