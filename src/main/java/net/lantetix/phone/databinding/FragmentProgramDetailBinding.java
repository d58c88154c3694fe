/*
 * Binds the program-detail layout. inflate reads it and delegates to bind, which resolves each
 * required child in a fixed order and builds an immutable holder of typed views. The root
 * FrameLayout is stored twice, as rootView and as mainContent. The included progress view is
 * wrapped in its own ProgressLoadingLargeBinding. The first lookup that returns null ends the
 * labelled block, and the id recorded at that moment names the failure, so later ids are never
 * checked.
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

/**
 * ViewBinding for R.layout.fragment_program_detail
 */
public final class FragmentProgramDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final ProgressLoadingLargeBinding progressLoadingLarge;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final WarningPageView warningPage;

  @NonNull
  public static FragmentProgramDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new tree detached while still using parent for layout params.
    // Attachment happens only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This view is taken by cast instead of lookup because findChildViewById searches only the
      // root's descendants, never the root itself. The root must therefore be a FrameLayout.
      FrameLayout mainContent = (FrameLayout) rootView;

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading_large;
      View progressLoadingLarge = ViewBindings.findChildViewById(rootView, id);
      if (progressLoadingLarge == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding, so its inner views are reached
      // through progressLoadingLarge rather than as fields here.
      ProgressLoadingLargeBinding binding_progressLoadingLarge = ProgressLoadingLargeBinding.bind(progressLoadingLarge);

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

      // mainContent is passed for both the root and mainContent parameters, so both fields
      // reference the same FrameLayout.
      return new FragmentProgramDetailBinding(mainContent, list, mainContent,
          progressContainer, binding_progressLoadingLarge, refreshLayout, warningPage);
    }
    // This is reached only through a break. getResourceName yields the full package:id/entry name,
    // so a missing refresh layout, for example, is reported by its refresh_layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentProgramDetailBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout mainContent, @NonNull RelativeLayout progressContainer,
      @NonNull ProgressLoadingLargeBinding progressLoadingLarge,
      @NonNull EtSwipeRefreshLayout refreshLayout, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.mainContent = mainContent;
    this.progressContainer = progressContainer;
    this.progressLoadingLarge = progressLoadingLarge;
    this.refreshLayout = refreshLayout;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
