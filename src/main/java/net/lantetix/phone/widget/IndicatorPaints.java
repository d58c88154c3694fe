/*
 * Builds, once per IndicatorImage, the paints, rectangles and pixel dimensions used to draw its
 * indicator. The icon and text share one comment color and the background uses its own color. All
 * values come from the image's context and resources when this object is constructed, so a later
 * theme or resource change is not picked up.
 */
package net.lantetix.phone.widget;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import net.lantetix.phone.R;

/**
 * Title: IndicatorPaints
 * <p>
 * Description: IndicatorImage繪圖utilities
 */
public final class IndicatorPaints {

    public final IndicatorImage indicatorImage;
    /**
     * These three rectangles start empty; drawing code fills them and reuses them.
     */
    public final RectF bounds;
    public final Rect boundsRect;
    public final RectF rect;
    public final Paint iconPaint;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final float marginSize;
    public final float paddingHorizontal;
    public final float paddingVertical;

    public IndicatorPaints(IndicatorImage imageView) {
        this.indicatorImage = imageView;
        bounds = new RectF();
        boundsRect = new Rect();
        rect = new RectF();

        iconPaint = new Paint();
        // SRC_IN keeps the icon's alpha but replaces its colors, so the icon is tinted with the
        // same color as the text.
        iconPaint.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.product_news_comment_color), PorterDuff.Mode.SRC_IN));

        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(imageView.getContext(), R.color.product_news_comment_color));
        textPaint.setTypeface(ResourcesCompat.getFont(imageView.getContext(), R.font.noto_sans_bold));
        // getDimension returns pixels already scaled for the display, so the text size is set
        // without further conversion.
        textPaint.setTextSize(imageView.getResources().getDimension(R.dimen.common_font_text_xs));
        textPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ContextCompat.getColor(imageView.getContext(), R.color.indicator_img_comment_background));
        backgroundPaint.setAntiAlias(true);

        // Like the text size, these margin and padding values are in pixels.
        marginSize = imageView.getResources().getDimension(R.dimen.common_m1);
        paddingHorizontal = imageView.getResources().getDimension(R.dimen.list_comment_padding_horizontal);
        paddingVertical = imageView.getResources().getDimension(R.dimen.list_comment_padding_vertical);
    }

}
