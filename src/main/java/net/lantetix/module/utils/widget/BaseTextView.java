/*
 * Adds a fixed increment to the text size for each step of the app's font size preference, on top
 * of whatever size was set. Each size set through setTextSize or setTextAppearance is stored
 * unscaled in pixels, and the increment is added before the size reaches the base class, so
 * reapplying never compounds. While attached to an activity that implements IFontSettings, the
 * view observes it and rescales when a font-settings change is published. After a rescale that
 * changed the size, the next layout pass notifies the optional listener once.
 */
package net.lantetix.module.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Observable;
import java.util.Observer;

import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.activity.BaseActivity;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.widget.interfaces.IFontSettings;

import org.koin.java.KoinJavaComponent;

/**
 * A {@link android.widget.TextView} can resize its text according to current
 * font scale settings.
 */

public class BaseTextView extends androidx.appcompat.widget.AppCompatTextView implements Observer {
    private static final String TAG = "BaseTextView";

    /**
     * Unscaled size in pixels. Every rescale starts from this value, not from the current text
     * size.
     */
    private float originalTextSize;
    /**
     * Pixel increment added per font scale step, fixed at construction from scaleMode.
     */
    private float scaleStep;
    /**
     * A value of 1 selects a 2dp step; any other value selects a 4dp step.
     */
    private int scaleMode = 0;
    protected boolean autoScale = true;
    /**
     * Set when a rescale altered the size, and cleared by onLayout after notifying the listener
     * once.
     */
    private boolean sizeChanged = false;

    public interface FontSizeChangeListener {
        void onFontSizeChanged();
    }

    private FontSizeChangeListener fontSizeChangeListener;

    public BaseTextView(Context context) {
        super(context);
        init(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The values are assigned before init, so the step computed there uses this scaleMode.
     */
    public BaseTextView(Context context, boolean autoScale, int scaleMode) {
        super(context);
        this.autoScale = autoScale;
        this.scaleMode = scaleMode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView);
            // When absent, the mode is 0 (4dp step) and auto scaling is on.
            scaleMode = ta.getInteger(R.styleable.BaseTextView_baseTextScaleMode, 0);
            autoScale = ta.getBoolean(R.styleable.BaseTextView_baseTextAutoScale, true);
            ta.recycle();
        }
        scaleStep = computeScaleStep(scaleMode);
        // The size has not been scaled yet, so it serves as the unscaled base that
        // onAttachedToWindow later scales.
        originalTextSize = getTextSize();
    }

    private float computeScaleStep(int scaleMode) {
        // Converts through the display density, so at density 2.0 a 4dp step becomes 8px.
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        if (scaleMode == 1) {
            // 2dp per font scale step
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics);
        } else {
            // 4dp per font scale step
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (autoScale) {
            // The appearance has just set a raw size, which is taken as unscaled before the
            // increment is added; a zero size is left as it is.
            float textSize = getTextSize();
            if (textSize != 0) {
                applyScaledTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (autoScale) {
            // A zero size is ignored entirely while auto scaling is on, so the text keeps its
            // previous size.
            if (size != 0) {
                applyScaledTextSize(unit, size);
            }
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (autoScale) {
            if (size != 0) {
                applyScaledTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        } else {
            super.setTextSize(size);
        }
    }

    private void applyScaledTextSize(int unit, float size) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Example: 14sp at a scaled density of 2.0 stores 28px; with font scale 2 and a 4dp step
        // at density 2.0, 28 + 2 * 8 = 44px is applied.
        originalTextSize = TypedValue.applyDimension(unit, size, metrics);
        float scaledSize = computeScaledSize(originalTextSize);
        // Only a real change in size arms the listener notification in onLayout.
        if (scaledSize != getTextSize()) {
            sizeChanged = true;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize);
    }

    /**
     * Gets the font scale from app's settings.
     * <p>
     * Returns font scale value, ranges from 0 to 3.
     */
    private int getFontScale() {
        int fontScale = KoinJavaComponent.<IEtPreference>get(IEtPreference.class).app().getFontSizeScale();
        // Out-of-range values are clamped, so the largest increment is three steps.
        if (fontScale < 0) {
            fontScale = 0;
        } else if (fontScale > 3) {
            fontScale = 3;
        }
        return fontScale;
    }

    private float computeScaledSize(float originalTextSize) {
        int fontScale = getFontScale();
        return (float) (originalTextSize + fontScale * scaleStep);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScale) {
            // Reapplies from the stored base so a preference change made while detached takes
            // effect.
            applyScaledTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

            Activity activity = ViewExtensionsKt.getActivity(this);
            if (activity instanceof IFontSettings) {
                ((IFontSettings) activity).addObserver(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScale) {
            // Mirrors the registration in onAttachedToWindow so the activity stops notifying a
            // detached view.
            Activity activity = ViewExtensionsKt.getActivity(this);
            if (activity instanceof IFontSettings) {
                ((IFontSettings) activity).deleteObserver(this);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof BaseActivity.FontSettings) {
            EtLog.d(TAG, "[update] arg: ", data);
            // The published value itself is not used; applyScaledTextSize reads the scale again
            // from the preference.
            if (data instanceof Integer) {
                applyScaledTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the new size has been laid out, so the listener sees the resulting
        // dimensions.
        if (sizeChanged) {
            if (fontSizeChangeListener != null) {
                fontSizeChangeListener.onFontSizeChanged();
            }
            sizeChanged = false;
        }
    }

    public void setFontSizeChangeListener(FontSizeChangeListener fontSizeChangeListener) {
        this.fontSizeChangeListener = fontSizeChangeListener;
    }
}
