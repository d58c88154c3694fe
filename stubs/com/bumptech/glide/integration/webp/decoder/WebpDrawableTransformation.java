// Stand-in for the Glide WebP decoder's WebpDrawableTransformation (com.zlc.glide:webpdecoder is not served): applies a bitmap transformation to every frame of a WebpDrawable.
package com.bumptech.glide.integration.webp.decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class WebpDrawableTransformation implements Transformation<WebpDrawable> {

    private final Transformation<Bitmap> wrapped;

    public WebpDrawableTransformation(Transformation<Bitmap> wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Every frame is transformed here at once and a new drawable is returned; the library instead
     * transforms only the first frame, hands the transformation to the drawable for frames it
     * decodes later, and returns the same resource.
     */
    @Override
    public Resource<WebpDrawable> transform(Context context, Resource<WebpDrawable> resource, int outWidth, int outHeight) {
        BitmapPool pool = Glide.get(context).getBitmapPool();
        WebpDrawable drawable = resource.get();
        List<Bitmap> frames = new ArrayList<>();
        for (Bitmap frame : drawable.getFrames()) {
            Resource<Bitmap> transformed = wrapped.transform(context, BitmapResource.obtain(frame, pool), outWidth, outHeight);
            frames.add(transformed.get());
        }
        WebpDrawable result = new WebpDrawable(frames, drawable.getFrameDurationMs());
        return new DrawableResource<WebpDrawable>(result) {
            @Override
            public Class<WebpDrawable> getResourceClass() {
                return WebpDrawable.class;
            }

            @Override
            public int getSize() {
                int size = 0;
                for (Bitmap frame : frames) size += frame.getAllocationByteCount();
                return size;
            }

            @Override
            public void recycle() {
                result.stop();
            }
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WebpDrawableTransformation && wrapped.equals(((WebpDrawableTransformation) o).wrapped);
    }

    @Override
    public int hashCode() {
        return wrapped.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        wrapped.updateDiskCacheKey(messageDigest);
    }
}
