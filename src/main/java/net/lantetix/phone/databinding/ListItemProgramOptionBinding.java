package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.phone.R;

/**
 * The type List item program option binding.
 */
public final class ListItemProgramOptionBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ListItemProgramOptionBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflate list item program option binding.
   *
   * @param inflater the inflater
   *
   * @return the list item program option binding
   */
  @NonNull
  public static ListItemProgramOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate list item program option binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   *
   * @return the list item program option binding
   */
  @NonNull
  public static ListItemProgramOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params still come from parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_program_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind list item program option binding.
   *
   * @param rootView the root view
   *
   * @return the list item program option binding
   */
  @NonNull
  public static ListItemProgramOptionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout is a single TextView, so text and rootView are the same object. Any other root
    // type throws ClassCastException.
    TextView text = (TextView) rootView;

    return new ListItemProgramOptionBinding((TextView) rootView, text);
  }
}
