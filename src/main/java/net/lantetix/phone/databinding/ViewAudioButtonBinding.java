/*
 * Binds the view_audio_button layout, a FrameLayout root holding a floating background view, a
 * Lottie animation icon and an icon_stoke view. inflate passes its root to bind. bind finds
 * floating_bg, icon and icon_stoke in that order and throws naming the first one absent. It then
 * exposes the root FrameLayout both as rootView and as rootBtnContainer, so those two fields refer
 * to the same container.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.lantetix.phone.R;

/**
 * Use this class to access <code>view_audio_button</code> layout resource
 * as view binding.
 *
 * <pre>
 *     final ViewAudioButtonBinding binding = ViewAudioButtonBinding.inflate(LayoutInflater.from(context));
 * </pre>
 *
 * @see ViewBinding
 */
public final class ViewAudioButtonBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View floatingBg;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final View iconStoke;

  @NonNull
  public final FrameLayout rootBtnContainer;

  @NonNull
  public static ViewAudioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the button root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root comes back instead of the parent. A parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.view_audio_button, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioButtonBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups and reaches the throw while id still holds the failing
    // id.
    missingId: {
      id = R.id.floating_bg;
      // floating_bg and icon_stoke are bound as plain Views, so a view of any type with those ids
      // satisfies the lookup.
      View floatingBg = ViewBindings.findChildViewById(rootView, id);
      if (floatingBg == null) {
        break missingId;
      }

      id = R.id.icon;
      // A view with id icon that is not a LottieAnimationView makes this assignment throw
      // ClassCastException, not the missing-view error.
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_stoke;
      View iconStoke = ViewBindings.findChildViewById(rootView, id);
      if (iconStoke == null) {
        break missingId;
      }

      // Runs after all three lookups, so a missing child is reported before a root of the wrong
      // type is detected.
      FrameLayout rootBtnContainer = (FrameLayout) rootView;

      return new ViewAudioButtonBinding((FrameLayout) rootView, floatingBg, icon, iconStoke,
          rootBtnContainer);
    }
    // For a missing icon_stoke, the message ends with id/icon_stoke in the package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ViewAudioButtonBinding(@NonNull FrameLayout rootView, @NonNull View floatingBg,
      @NonNull LottieAnimationView icon, @NonNull View iconStoke,
      @NonNull FrameLayout rootBtnContainer) {
    this.rootView = rootView;
    this.floatingBg = floatingBg;
    this.icon = icon;
    this.iconStoke = iconStoke;
    this.rootBtnContainer = rootBtnContainer;
  }

  /**
   * Returns the same FrameLayout that rootBtnContainer also holds.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
