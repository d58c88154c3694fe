/*
 * Binds a layout whose root is itself the related video RecyclerView, so rootView and
 * relatedVideoList are one object and bind performs no child lookups.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

public final class LayoutProgramRelatedVideoBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView relatedVideoList;

  public LayoutProgramRelatedVideoBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView relatedVideoList) {
    this.rootView = rootView;
    this.relatedVideoList = relatedVideoList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramRelatedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramRelatedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens afterwards and needs a non-null
    // parent when requested.
    View root = inflater.inflate(R.layout.layout_program_related_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramRelatedVideoBinding bind(@NonNull View rootView) {
    // With no child ids to report, a null root gets its own NullPointerException carrying the
    // parameter name instead of a missing-id message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView relatedVideoList = (RecyclerView) rootView;

    return new LayoutProgramRelatedVideoBinding((RecyclerView) rootView, relatedVideoList);
  }
}
