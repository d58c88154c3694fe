/*
 * Wraps the fragment_video_news layout, whose root is a RelativeLayout, and exposes its list, a
 * FrameLayout container, the refresh layout and the warning page as typed fields. Inflation goes
 * through inflate, which hands the new root to bind; bind can also be called directly on a view
 * inflated elsewhere. bind checks four child ids in order and either builds the binding or throws
 * with the name of the first absent id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

public final class FragmentVideoNewsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout and returned by getRoot.
   */
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout mainViewContainer;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentVideoNewsBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout mainViewContainer, @NonNull EtSwipeRefreshLayout refreshLayout,
      @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.mainViewContainer = mainViewContainer;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the tree comes back unattached and without parent-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root instead of the parent; when
    // attachToParent is true the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_video_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoNewsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup exits this block with id still set to that view, so the error names the
    // first of list, main_view_container, refresh_layout and warning_page that is absent.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.main_view_container;
      // The FrameLayout is returned as found; bind adds nothing to it.
      FrameLayout mainViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainViewContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      EtSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentVideoNewsBinding((RelativeLayout) rootView, list, mainViewContainer,
          refreshLayout, warningPage);
    }
    // getResourceName gives a readable form like package:id/main_view_container for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
