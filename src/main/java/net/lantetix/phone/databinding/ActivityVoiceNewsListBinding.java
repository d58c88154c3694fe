/*
 * Holds the views of the voice news list layout, including the binding of an included audio
 * controller layout. bind finds each view by id in turn and builds the binding only when all are
 * present; the inflate overloads inflate the layout and then call bind.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import net.lantetix.phone.R;
import net.lantetix.phone.widget.WarningPageView;
import net.lantetix.phone.widget.etview.impl.EtSwipeRefreshLayout;

/**
 * A view binding class for the layout: <code>R.layout.activity_voice_news_list</code>
 */
public final class ActivityVoiceNewsListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EtSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A binding of the included controller, built from the view found under voice_controller.
   */
  @NonNull
  public final ViewAudioControllerBinding voiceController;

  @NonNull
  public final WarningPageView warningPage;

  private ActivityVoiceNewsListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list, @NonNull EtSwipeRefreshLayout refreshLayout, @NonNull TabLayout tabLayout, @NonNull ViewAudioControllerBinding voiceController, @NonNull WarningPageView warningPage) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.voiceController = voiceController;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so bind receives the layout's root and not the parent;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_voice_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceNewsListBinding bind(@NonNull View rootView) {
    // The id being looked up when the block is left names the first missing view.
    int id;
    // Views are looked up in field order. If both tab_layout and warning_page are missing, the
    // break happens at tab_layout, so only that one is reported.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      EtSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.voice_controller;
      View voiceControllerView = ViewBindings.findChildViewById(rootView, id);
      if (voiceControllerView == null) {
        break missingId;
      }
      ViewAudioControllerBinding voiceController = ViewAudioControllerBinding.bind(voiceControllerView);

      id = R.id.warning_page;
      WarningPageView warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      return new ActivityVoiceNewsListBinding((ConstraintLayout) rootView, list, refreshLayout, tabLayout, voiceController, warningPage);
    }
    // For a missing tab layout this gives a name of the form package:id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
