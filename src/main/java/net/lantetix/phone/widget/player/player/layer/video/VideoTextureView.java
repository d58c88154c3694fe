/*
 * Measures like a plain TextureView, then shrinks one dimension so the view matches the video's
 * width-to-height ratio once that ratio is known.
 */
package net.lantetix.phone.widget.player.player.layer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Layer for hosting our video content.
 * <p>
 * This view will try to retain the video aspect ratio when it is measured.
 */
public class VideoTextureView extends TextureView {

    /**
     * Zero means the ratio is unknown and leaves the default measurement in place.
     */
    private float videoWidthHeightRatio;

    public VideoTextureView(Context context) {
        super(context);
    }

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        if (videoWidthHeightRatio != 0) {
            // A result above 1 means the video is wider than the view. Example: a 1080x1080 view
            // showing a 16:9 video gives 1.78, so the height becomes 1080 / 1.78 = 607.
            // Differences within 1% leave both sizes unchanged.
            float targetRatio = videoWidthHeightRatio / ((float) measuredWidth / measuredHeight);

            if (targetRatio - 1 > 0.01f) {
                measuredHeight = (int) ((float) measuredWidth / videoWidthHeightRatio);
            } else if (targetRatio - 1 < -0.01f){
                measuredWidth = (int) ((float) measuredHeight * videoWidthHeightRatio);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setVideoWidthHeightRatio(float ratio) {
        // Layout is requested only on an actual change.
        if (this.videoWidthHeightRatio != ratio) {
            this.videoWidthHeightRatio = ratio;
            requestLayout();
        }
    }
}
