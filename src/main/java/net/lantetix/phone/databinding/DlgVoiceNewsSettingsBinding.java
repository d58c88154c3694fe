/*
 * Binds the voice news settings dialog layout: a ConstraintLayout root with title texts, divider
 * views, two RadioGroups, a ScrollView and cancel and confirm buttons. Instances come only from
 * bind, because the constructor is private. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves all eleven child views by ID in a fixed order. It either returns a
 * binding in which every field is non-null or throws, naming the first ID it could not find.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;

public final class DlgVoiceNewsSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child view fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final View centerDivider;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final RadioGroup radioSpeedGroup;

  @NonNull
  public final RadioGroup radioToneGroup;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BaseTextView title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final BaseTextView voiceSpeedTitle;

  @NonNull
  public final BaseTextView voiceToneTitle;

  @NonNull
  public static DlgVoiceNewsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that need a container are not applied and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgVoiceNewsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params. Attaching is done below so that bind
    // always receives the inflated layout's own root rather than the parent. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dlg_voice_news_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so a binding can only be made by bind after every view has been found.
   */
  private DlgVoiceNewsSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull Button cancelBtn, @NonNull View centerDivider,
      @NonNull Button confirmBtn, @NonNull RadioGroup radioSpeedGroup,
      @NonNull RadioGroup radioToneGroup, @NonNull ScrollView scrollView,
      @NonNull BaseTextView title, @NonNull View topDivider,
      @NonNull BaseTextView voiceSpeedTitle, @NonNull BaseTextView voiceToneTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cancelBtn = cancelBtn;
    this.centerDivider = centerDivider;
    this.confirmBtn = confirmBtn;
    this.radioSpeedGroup = radioSpeedGroup;
    this.radioToneGroup = radioToneGroup;
    this.scrollView = scrollView;
    this.title = title;
    this.topDivider = topDivider;
    this.voiceSpeedTitle = voiceSpeedTitle;
    this.voiceToneTitle = voiceToneTitle;
  }

  @NonNull
  public static DlgVoiceNewsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up. On the first null lookup the break skips the
    // constructor, with id still naming that view. Lookups search beneath rootView, so a view with
    // a matching ID elsewhere is not found.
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

      id = R.id.center_divider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.radio_speed_group;
      RadioGroup radioSpeedGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioSpeedGroup == null) {
        break missingId;
      }

      id = R.id.radio_tone_group;
      RadioGroup radioToneGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioToneGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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

      id = R.id.voice_speed_title;
      BaseTextView voiceSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceSpeedTitle == null) {
        break missingId;
      }

      id = R.id.voice_tone_title;
      BaseTextView voiceToneTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceToneTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DlgVoiceNewsSettingsBinding((ConstraintLayout) rootView, bottomDivider, cancelBtn,
          centerDivider, confirmBtn, radioSpeedGroup, radioToneGroup, scrollView, title, topDivider,
          voiceSpeedTitle, voiceToneTitle);
    }
    // getResourceName turns the numeric ID into its full resource name in the form
    // package:id/name, so the message names the view, for example cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
