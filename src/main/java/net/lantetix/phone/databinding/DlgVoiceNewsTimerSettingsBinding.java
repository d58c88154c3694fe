/*
 * Binds the voice news timer dialog layout: a ConstraintLayout with a title, two dividers, one
 * RadioGroup and cancel and confirm buttons. The inflate overloads inflate that layout and hand
 * the root to bind, which is the only way to construct an instance because the constructor is
 * private. bind looks up the six children in a fixed order and throws on the first one missing, so
 * a returned binding never holds a null field.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgVoiceNewsTimerSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RadioGroup radioTimerGroup;

  @NonNull
  public final BaseTextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public static DlgVoiceNewsTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgVoiceNewsTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dlg_voice_news_timer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private DlgVoiceNewsTimerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Button cancelBtn, @NonNull Button confirmBtn,
      @NonNull RadioGroup radioTimerGroup, @NonNull BaseTextView title,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.radioTimerGroup = radioTimerGroup;
    this.title = title;
    this.topDivider = topDivider;
  }

  @NonNull
  public static DlgVoiceNewsTimerSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit. When every view is found, control reaches the
    // constructor; any null jumps past it with id holding the missing view's ID.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.radio_timer_group;
      RadioGroup radioTimerGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioTimerGroup == null) {
        break missingId;
      }

      id = R.id.title;
      BaseTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DlgVoiceNewsTimerSettingsBinding((ConstraintLayout) rootView, bottomDivider,
          cancelBtn, confirmBtn, radioTimerGroup, title, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the full resource name is thrown, so a failed
    // radio_timer_group lookup reports that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
