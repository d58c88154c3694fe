/*
 * Binds the comment screen's layout to typed references for the root, a list, a refresh layout and
 * a warning page. inflate loads the layout and hands its root to bind. bind checks each child by
 * id and builds the object, or throws on the first child it cannot find. A fifth field,
 * contentFrame, is not a separate view: it is the root again.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

public final class FragmentEtCommentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The same object as rootView, because bind fills it by casting the root. Changing one changes
   * the other.
   */
  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  public FragmentEtCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentFrame, @NonNull RecyclerView list,
      @NonNull EtSwipeRefreshLayout refreshLayout, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEtCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEtCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params from the
    // parent without adding it. Adding happens on the next lines, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_et_comment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEtCommentBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its id.
    RelativeLayout contentFrame = (RelativeLayout) rootView;

    int id;
    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // even when every child is present, and the missing-view message is never reached.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      return new FragmentEtCommentBinding((RelativeLayout) rootView, contentFrame, list,
          refreshLayout, warningPage);
    }
    // id is the value set last before the break, so a layout missing both list and refresh_layout
    // reports only list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
