/*
 * Coil target that reports one image load back to the ad image view by position: a failure skips
 * to the next image, and a success is wrapped, cached once per position and passed to showImage.
 */
package net.lantetix.phone.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coil.drawable.ScaleDrawable;
import coil.target.ImageViewTarget;

class EtAdImageViewTarget extends ImageViewTarget {

  final int position;
  final EtAdImageView adImageView;

  public EtAdImageViewTarget(EtAdImageView adImageView, ImageView target, int position) {
    super(target);
    this.adImageView = adImageView;
    this.position = position;
  }

  @Override
  public void onError(@Nullable Drawable error) {
    adImageView.showNextImage();
  }

  @Override
  public void onSuccess(@NonNull Drawable result) {
    ScaleDrawable drawable = new ScaleDrawable(result);

    // An existing entry wins, so a repeated load of the same position shows the first cached
    // drawable.
    if (!adImageView.drawableCache.containsKey(position)) {
      adImageView.drawableCache.put(position, drawable);
    }
    // The view applies the drawable itself, so nothing appears while it is not running.
    adImageView.showImage(adImageView.getCachedDrawable(position), position);
  }
}
