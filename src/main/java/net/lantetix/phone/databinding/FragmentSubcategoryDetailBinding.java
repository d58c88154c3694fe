/*
 * Binds the subcategory-detail layout. inflate reads the resource and passes its root to bind,
 * which finds the list, the progress container and the warning page and treats the
 * ConstraintLayout root as mainContent. The resulting holder keeps the root twice, as rootView and
 * as mainContent. A missing child aborts construction with an exception naming its id.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;

/**
 * ViewBinding for R.layout.fragment_subcategory_detail
 */
public final class FragmentSubcategoryDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final WarningPageView warningPage;

  @NonNull
  public static FragmentSubcategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so parent supplies only layout params. When
    // attachToParent is true the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subcategory_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoryDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is taken by cast because the id search covers only descendants, so it must be a
      // ConstraintLayout. The cast runs after the list check, so a missing list is reported before
      // a wrong root type.
      ConstraintLayout mainContent = (ConstraintLayout) rootView;

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // mainContent fills both the rootView and mainContent parameters, so the two fields alias
      // one view.
      return new FragmentSubcategoryDetailBinding(mainContent, list, mainContent,
          progressContainer, warningPage);
    }
    // The message names the first absent id. For example, a layout lacking only warning_page
    // reports that entry after the list and progress container were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FragmentSubcategoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ConstraintLayout mainContent,
      @NonNull RelativeLayout progressContainer, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.mainContent = mainContent;
    this.progressContainer = progressContainer;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
