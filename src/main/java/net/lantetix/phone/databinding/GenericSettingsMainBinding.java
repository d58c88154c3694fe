/*
 * Wraps the inflated generic settings layout, whose top-level view is itself a RecyclerView, so
 * callers reach it through typed fields. The inflate overloads build the view tree and pass it to
 * bind, which casts the root and builds the holder. bind can also be called directly on a tree
 * inflated elsewhere.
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

public final class GenericSettingsMainBinding implements ViewBinding {
  @NonNull
  public final RecyclerView root;

  /**
   * Holds the same object as root, because bind casts the one rootView for both fields.
   */
  @NonNull
  public final RecyclerView recyclerView;

  public GenericSettingsMainBinding(@NonNull RecyclerView root, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static GenericSettingsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericSettingsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params suited to parent without
    // adding the view; adding happens just below, and only then must parent be non-null.
    View root = inflater.inflate(R.layout.generic_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericSettingsMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new GenericSettingsMainBinding((RecyclerView) rootView, recyclerView);
  }
}
