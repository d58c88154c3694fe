/*
 * Binds the layout_font_size_seek_view layout, a RelativeLayout root with a SeekBar child,
 * font_size_seek_bar. The one-argument inflate delegates with no parent. The three-argument form
 * inflates, optionally adds the view to parent, and then calls bind, which returns the binding or
 * throws when the SeekBar is missing.
 */
package net.lantetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lantetix.phone.R;

/**
 * A view binding class for the layout: <code>R.layout.layout_font_size_seek_view</code>
 */
public final class LayoutFontSizeSeekViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final SeekBar fontSizeSeekBar;

  public LayoutFontSizeSeekViewBinding(@NonNull RelativeLayout root,
      @NonNull SeekBar fontSizeSeekBar) {
    this.root = root;
    this.fontSizeSeekBar = fontSizeSeekBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. When attachToParent is true it must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_font_size_seek_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFontSizeSeekViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so after a break id always holds font_size_seek_bar and the
    // message names it.
    missingId: {
      id = R.id.font_size_seek_bar;
      SeekBar fontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeSeekBar == null) {
        break missingId;
      }

      return new LayoutFontSizeSeekViewBinding((RelativeLayout) rootView, fontSizeSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
