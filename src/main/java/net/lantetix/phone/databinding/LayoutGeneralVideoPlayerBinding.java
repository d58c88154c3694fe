/*
 * Binds the views of the general video player layout to typed fields, so player code can reach the
 * ad container, danmaku overlay, texture display, cover, progress bar, quick settings and web
 * container without repeated lookups. inflate adds the layout's views straight into a given parent
 * and then calls bind on that parent, so the parent itself becomes the root. bind looks up ten ids
 * in a fixed order and stops at the first one that is absent, reporting it by resource name. An
 * instance is built only when all ten are found.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.module.player.ui.EtAdViewGroup;
import net.lantetix.module.player.ui.EtDanmakuView;
import net.lantetix.module.player.ui.EtQuickSettingView;
import net.lantetix.module.player.ui.VideoTextureView;
import net.lantetix.phone.R;

public final class LayoutGeneralVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final EtAdViewGroup adUiContainer;

  @NonNull
  public final View adultContainer;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final View controlRoot;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final EtDanmakuView danmakuView;

  @NonNull
  public final VideoTextureView displayView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EtQuickSettingView quickSettingView;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * Stores the resolved views as given and does no lookup or checking of its own; bind is the path
   * that ensures each argument was actually found.
   */
  public LayoutGeneralVideoPlayerBinding(@NonNull View rootView,
      @NonNull EtAdViewGroup adUiContainer, @NonNull View adultContainer,
      @NonNull ImageButton backBtn, @NonNull View controlRoot, @NonNull ImageView cover,
      @NonNull EtDanmakuView danmakuView, @NonNull VideoTextureView displayView,
      @NonNull ProgressBar progressBar, @NonNull EtQuickSettingView quickSettingView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.adUiContainer = adUiContainer;
    this.adultContainer = adultContainer;
    this.backBtn = backBtn;
    this.controlRoot = controlRoot;
    this.cover = cover;
    this.danmakuView = danmakuView;
    this.displayView = displayView;
    this.progressBar = progressBar;
    this.quickSettingView = quickSettingView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGeneralVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout is added directly into parent, and
    // parent then serves as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, so the following bind
    // searches parent's children for the ids.
    inflater.inflate(R.layout.layout_general_video_player, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGeneralVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block tells the code after it
    // which view was absent. The lookups run in order and the first missing one wins: if both
    // back_btn and cover are absent, only back_btn is reported.
    missingId: {
      id = R.id.ad_ui_container;
      // The result is cast to the local's type by inference, so a view with this id but a
      // different class fails with a ClassCastException rather than returning null.
      EtAdViewGroup adUiContainer = ViewBindings.findChildViewById(rootView, id);
      if (adUiContainer == null) {
        break missingId;
      }

      id = R.id.adult_container;
      View adultContainer = ViewBindings.findChildViewById(rootView, id);
      if (adultContainer == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.control_root;
      View controlRoot = ViewBindings.findChildViewById(rootView, id);
      if (controlRoot == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.danmaku_view;
      EtDanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.display_view;
      VideoTextureView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.quick_setting_view;
      EtQuickSettingView quickSettingView = ViewBindings.findChildViewById(rootView, id);
      if (quickSettingView == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new LayoutGeneralVideoPlayerBinding(rootView, adUiContainer, adultContainer, backBtn,
          controlRoot, cover, danmakuView, displayView, progressBar, quickSettingView, webContainer
          );
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name. The local may share the label's name because Java keeps labels and variables in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
