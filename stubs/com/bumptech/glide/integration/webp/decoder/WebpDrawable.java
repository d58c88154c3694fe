// Stand-in for the Glide WebP decoder's WebpDrawable (com.zlc.glide:webpdecoder is not served): an animated drawable that shows its frames in turn.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class WebpDrawable extends Drawable implements Animatable, Runnable {

    private final List<Bitmap> frames;
    private final int frameDurationMs;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frameIndex;
    private boolean running;

    public WebpDrawable(List<Bitmap> frames, int frameDurationMs) {
        this.frames = new ArrayList<>(frames);
        this.frameDurationMs = Math.max(1, frameDurationMs);
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFirstFrame() {
        return frames.isEmpty() ? null : frames.get(0);
    }

    List<Bitmap> getFrames() {
        return frames;
    }

    int getFrameDurationMs() {
        return frameDurationMs;
    }

    @Override
    public void start() {
        if (running || frames.size() < 2) return;
        running = true;
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDurationMs);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Moves to the next frame. */
    @Override
    public void run() {
        // Frames advance forever, each after the same frameDurationMs; the library's drawable
        // instead takes each frame's own delay from the decoded WebP and stops after its loop
        // count.
        if (!running) return;
        frameIndex = (frameIndex + 1) % frames.size();
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + frameDurationMs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.isEmpty()) return;
        canvas.drawBitmap(frames.get(frameIndex), null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.isEmpty() ? -1 : frames.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.isEmpty() ? -1 : frames.get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
