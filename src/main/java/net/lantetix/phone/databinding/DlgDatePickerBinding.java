/*
 * Binds a dialog layout holding a single DatePicker under a LinearLayout root; inflate creates the
 * tree, and bind finds the picker by ID or throws a NullPointerException naming it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * @noinspection ALL
 */
public final class DlgDatePickerBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final DatePicker picker;

  public DlgDatePickerBinding(LinearLayout rootView, DatePicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_date_picker, parent, false);
    // When true, parent must not be null; addView puts the already inflated root into it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgDatePickerBinding bind(@NonNull View rootView) {
    // id holds the looked-up view, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.picker;
      DatePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The root is cast only after the picker is found, so a missing picker is reported before a
      // wrong root type.
      return new DlgDatePickerBinding((LinearLayout) rootView, picker);
    }
    // Only the picker lookup can break out, so id is always R.id.picker at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
