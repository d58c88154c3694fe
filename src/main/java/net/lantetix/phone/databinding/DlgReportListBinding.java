/*
 * Holds the cancel button, radio group and send button of the report dialog layout. bind looks
 * them up in that order and throws with the resource name of the first one missing; inflate
 * inflates the layout and then runs bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.dlg_report_list</code>
 */
public final class DlgReportListBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so a different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView cancelBtn;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final BaseTextView sendBtn;

  private DlgReportListBinding(@NonNull LinearLayout rootView, @NonNull BaseTextView cancelBtn, @NonNull RadioGroup radioGroup, @NonNull BaseTextView sendBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.radioGroup = radioGroup;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgReportListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater drops the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the root of this layout; when attachToParent is true, a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.dlg_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgReportListBinding bind(@NonNull View rootView) {
    // The id being looked up when the block is left names the first missing view.
    int id;
    // The order is cancel_btn, radio_group, send_btn; with radio_group and send_btn both absent,
    // only radio_group is reported.
    missingId: {
      id = R.id.cancel_btn;
      BaseTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.send_btn;
      BaseTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new DlgReportListBinding((LinearLayout) rootView, cancelBtn, radioGroup, sendBtn);
    }
    // The message carries a name of the form package:id/radio_group for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
