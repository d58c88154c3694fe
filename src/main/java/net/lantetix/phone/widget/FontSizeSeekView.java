/*
 * Font size picker made of a seek bar spanning 0–90 progress units, with four evenly spaced tick
 * marks and labels drawn over it, one for each scale level from 0 to 3 at 30 units apart. onDraw
 * places each tick and its label along the bar, inset by the horizontal padding and centred on the
 * visible track, and colours the label nearest the current progress. seekToCurrent moves the bar
 * to the stored preference. Bar changes go to FontSizeSeekListener, which is built with this view.
 */
package net.lantetix.phone.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.IEtPreference;

import org.koin.java.KoinJavaComponent;

public class FontSizeSeekView extends RelativeLayout {

    public static final int DEFAULT_INDEX = 0;
    public final Paint paint = new Paint();
    public SeekBar seekBar;
    public final IEtPreference preference = KoinJavaComponent.<IEtPreference>get(IEtPreference.class);
    public int paddingHorizontal;
    public int touchExtendBottom;
    public OnSeekBarChangeListener seekChangeListener;
    public float tickWidth;
    public float tickHeight;
    public float seekBarMarginBottom;
    public int selectedColor;
    public int textColor;
    public int normalColor;
    public int labelTextSize;
    public String[] scaleLabels;
    public final Rect tickRect = new Rect();
    /**
     * Built with this view during field initialization, and attached to the bar once initView has
     * inflated it.
     */
    public final FontSizeSeekListener seekListener = new FontSizeSeekListener(this);



    public FontSizeSeekView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FontSizeSeekView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FontSizeSeekView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontSizeSeekView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public final void initView(Context context) {
        // Must hold at least four entries, because onDraw reads indices 0 to 3.
        scaleLabels = getResources().getStringArray(R.array.font_scale);
        inflate(context, R.layout.layout_font_size_seek_view, this);
        seekBar = findViewById(R.id.font_size_seek_bar);
        // Three steps of 30 put the four levels at progress 0, 30, 60 and 90.
        seekBar.setMax(3 * 30);
        seekBar.setOnSeekBarChangeListener(seekListener);

        paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.font_seek_view_padding_left_right);
        touchExtendBottom = getResources()
                .getDimensionPixelOffset(R.dimen.font_seek_bar_extend_bottom_touch_area);
        selectedColor = ContextCompat.getColor(context, R.color.product_seek_bar_color);
        textColor = ContextCompat.getColor(context, R.color.common_text_medium);
        normalColor = ContextCompat.getColor(context, R.color.common_default);
        seekBarMarginBottom = getResources().getDimension(R.dimen.font_seek_bar_margin_bottom);
        labelTextSize = getResources().getDimensionPixelOffset(R.dimen.font_seek_view_text_size);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        tickWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
        tickHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        // A ViewGroup skips onDraw by default, so without this call the ticks and labels would not
        // be drawn.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int l = seekBar.getLeft() + paddingHorizontal;
        int r = seekBar.getRight() - paddingHorizontal;
        int t = seekBar.getTop();
        // Subtracting the extended touch area keeps the ticks centred on the visible track.
        int b = seekBar.getBottom() - touchExtendBottom;

        float x = l;
        float y = (t + b) / 2f;
        // Three gaps separate four ticks, so a 600 px span gives a 200 px step.
        float step = (r - l) / 3f;
        float textX = l;
        float textY = b + seekBarMarginBottom + labelTextSize;
        int progress = seekBar.getProgress();
        // Rounds progress to the nearest level, with an exact midpoint rounding down. For example,
        // 46 gives 46 % 30 = 16 > 15, so index 2, while 45 gives 15, so index 1.
        int selectedIndex = (progress % 30 > 15) ? progress / 30 + 1 : progress / 30;

        for (int i = 0; i <= 3; i++) {
            paint.setColor(normalColor);

            float halfW = tickWidth / 2f;
            float halfH = tickHeight / 2f;
            tickRect.set((int) (x - halfW), (int) (y - halfH), (int) (x + halfW), (int) (y + halfH));
            canvas.drawRect(tickRect, paint);

            paint.setColor((i == selectedIndex) ? selectedColor : textColor);
            paint.setTextSize(labelTextSize);
            // Shifts the label left by half its width to centre it under its tick.
            textX = x - paint.measureText(scaleLabels[i]) / 2f;
            canvas.drawText(scaleLabels[i], textX, textY, paint);
            x += step;
        }
    }

    /**
     * Level n maps to progress 30 * n. SeekBar clamps any value outside 0–90.
     */
    public void seekToCurrent() {
        int currentIndex = preference.app().getFontSizeScale();
        float position = 30.0f * currentIndex;
        seekBar.setProgress((int) position);
    }

    public void setSeekSizeChangeListener(OnSeekBarChangeListener seekChangeListener) {
        this.seekChangeListener = seekChangeListener;
    }

    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch(int progress);
    }

}
