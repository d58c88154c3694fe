/*
 * Wraps the layout_comment_fragment layout, whose root is itself a FragmentContainerView, so
 * binding needs no child lookup. inflate builds the view and bind casts it. As a result, root and
 * fragmentContainerView both refer to that same view.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.layout_comment_fragment</code>
 */
public final class LayoutCommentFragmentBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView root;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  public LayoutCommentFragmentBinding(@NonNull FragmentContainerView root,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.root = root;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCommentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent only provides layout
    // params. The addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_comment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentFragmentBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with a named NullPointerException before the cast. A root of any
    // other type fails the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new LayoutCommentFragmentBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
