/*
 * Wraps the layout_video_seek_bar layout, whose root is the EtSeekBar itself, so the binding holds
 * only that root. Both inflate overloads pass through bind, which checks the view for null and
 * casts it.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.lantetix.module.player.ui.EtSeekBar;
import net.lantetix.phone.R;

/**
 * Wrapper for the XML layout file of R.layout.layout_video_seek_bar
 */
public final class LayoutVideoSeekBarBinding implements ViewBinding {
  public final EtSeekBar rootView;

  public LayoutVideoSeekBarBinding(@NonNull EtSeekBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EtSeekBar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the layout parameters for the
    // root; attachment, when asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.layout_video_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoSeekBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not an EtSeekBar.
    return new LayoutVideoSeekBarBinding((EtSeekBar) rootView);
  }
}
