/*
 * Glide result handler for one image slot of an ad view: a failed load moves the view on to its
 * next image, while a loaded one is cached under the slot's index and then shown.
 */
package net.lantetix.phone.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

import net.lantetix.phone.helper.ImageHelper;

/**
 * Glide target for a single image index in the ad's rotation (EtAdImageView.adCallback).
 */
public final class EtAdImageCallback extends BaseImageViewTarget {

    public final EtAdImageView adImageView;
    public final int index;

    public EtAdImageCallback(EtAdImageView adImageView, EtAdImageView etAdImageView, int currentIndex) {
        super(etAdImageView);
        this.adImageView = adImageView;
        index = currentIndex;
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        // A failed slot is skipped instead of left blank; index plays no part on this path.
        adImageView.showNextImage();
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = ImageHelper.drawableToBitmap((Drawable) resource);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        EtAdImageView imageView = adImageView;
        int current = index;
        // An entry already cached for this index is kept, so the drawable shown below is that
        // earlier one, not the image just loaded.
        if (!imageView.drawableCache.containsKey(current)) {
            imageView.drawableCache.put(current, bitmapDrawable);
        }
        imageView.showImage(imageView.getCachedDrawable(current), current);
    }

    @Override
    public final void setResource(Object resource) {
    }
}
