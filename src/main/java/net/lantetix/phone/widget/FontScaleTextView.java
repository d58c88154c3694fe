/*
 * Text view that adds a fixed step to its base size once for each level of the app's font scale
 * preference, which is clamped to 0–3. Every size change from setTextSize, setTextAppearance,
 * attach or an observed font-settings update goes through applyScaledTextSize. That method stores
 * the unscaled size in originalTextSize and sets the scaled size in pixels. While attached to an
 * activity that implements IFontSettings, the view observes it and re-applies its size on each
 * update. The layout after any actual size change notifies the font-size listener once.
 */
package net.lantetix.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.Observable;
import java.util.Observer;

import net.lantetix.module.utils.extensions.ViewExtensionsKt;
import net.lantetix.module.utils.widget.BaseTextView;
import net.lantetix.phone.R;
import net.lantetix.phone.app.view.activity.BaseActivity;
import net.lantetix.phone.common.etprovider.IEtPreference;
import net.lantetix.phone.widget.interfaces.IFontSettings;

import org.koin.java.KoinJavaComponent;

/*
 * Text view whose size grows with the app's font size scale setting.
 */
public class FontScaleTextView extends BaseTextView implements Observer {
    public static final int FONT_SIZE_SMALL = 0;
    public static final int FONT_SIZE_MEDIUM = 1;
    public static final int FONT_SIZE_LARGE = 2;
    public static final int FONT_SIZE_XLARGE = 3;
    public static final int FONT_SCALE_TYPE_PRIMARY = 0;
    public static final int FONT_SCALE_TYPE_SECONDARY = 1;
    private static final int DEFAULT_VIEW_SCALE_STYPE = FONT_SCALE_TYPE_PRIMARY;
    public float scaleStep;        //每次放大的量
    public float originalTextSize; //初始文字大小,
    public int scaleType = 0;      //放大類別
    public boolean scaledFontEnabled = true; //是否啟用放大,
    /**
     * Set by applyScaledTextSize when the size really changes, and consumed by the next onLayout.
     */
    public boolean sizeChanged = false;


    public IFontSizeChangeListener fontSizeChangeListener;

    /**
     * The fields are set before initAttributes. With null attributes, initAttributes keeps them
     * and only derives the step and base size.
     */
    public FontScaleTextView(Context context, boolean scaledFontEnabled, int scaleType) {
        super(context);
        this.scaledFontEnabled = scaledFontEnabled;
        this.scaleType = scaleType;
        initAttributes(context, null);
    }

    /**
     * Clamps the stored preference to 0–3, so 5 becomes 3 and -1 becomes 0.
     */
    private int getFontScale() {
        int scale = KoinJavaComponent.<IEtPreference>get(IEtPreference.class).app().getFontSizeScale();
        if (scale < FONT_SIZE_SMALL) {
            scale = FONT_SIZE_SMALL;
        } else if (scale > FONT_SIZE_XLARGE) {
            scale = FONT_SIZE_XLARGE;
        }
        return scale;
    }

    public FontScaleTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FontScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * XML attributes override the scale type and enabled flag. The step is 4 dp for the primary
     * type and 2 dp for the secondary type. The base size is read from the size the superclass
     * constructor already applied.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // This view scales its text itself; BaseTextView must not add the steps a second time.
        autoScale = false;
        if (null != attributeSet) {
            TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.FontScaleTextView);
            scaleType = t.getInteger(R.styleable.FontScaleTextView_fontScaleType, DEFAULT_VIEW_SCALE_STYPE);
            scaledFontEnabled = t.getBoolean(R.styleable.FontScaleTextView_fontScaleEnabled, true);
            t.recycle();
        }
        switch (scaleType) {
            case FONT_SCALE_TYPE_SECONDARY:
                scaleStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f,
                        getContext().getResources().getDisplayMetrics());
                break;
            default: //FONT_SCALE_TYPE_PRIMARY
                scaleStep = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f,
                        getContext().getResources().getDisplayMetrics());
                break;
        }
        originalTextSize = getTextSize();
    }


    /**
     * Converts the size to pixels, stores it as the new base, then adds scale times step. For
     * example, a 48 px base with scale 2 and a 12 px step gives 72 px. Re-applying
     * originalTextSize therefore never compounds the scaling.
     */
    public final void applyScaledTextSize(float size, int unit) {
        float displayTextSize = TypedValue.applyDimension(unit, size,
                getContext().getResources().getDisplayMetrics());
        originalTextSize = displayTextSize;
        displayTextSize += getFontScale() * scaleStep;
        if (displayTextSize != getTextSize()) {
            sizeChanged = true;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayTextSize);
        // Forces a layout pass, so onLayout can report the change to the listener.
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers as an observer only when scaling is on, whereas detaching always unregisters.
        if (scaledFontEnabled) {
            applyScaledTextSize(originalTextSize, TypedValue.COMPLEX_UNIT_PX);
            Activity activity = ViewExtensionsKt.getActivity(this);
            if (activity instanceof IFontSettings)
                ((IFontSettings) activity).addObserver(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Activity activity = ViewExtensionsKt.getActivity(this);
        if (activity instanceof IFontSettings)
            ((IFontSettings) activity).deleteObserver(this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (sizeChanged) {
            if (null != fontSizeChangeListener)
                fontSizeChangeListener.onFontSizeChanged();
            sizeChanged = false;
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (scaledFontEnabled) {
            if (size != 0) {
                applyScaledTextSize(size, unit);
            }
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (scaledFontEnabled) {
            if (size != 0) {
                applyScaledTextSize(size, TypedValue.COMPLEX_UNIT_SP);
            }
        } else {
            super.setTextSize(size);
        }
    }

    public void setFontSizeChangeListener(IFontSizeChangeListener listener) {
        fontSizeChangeListener = listener;
    }

    public void setScaledFontSizeEnabled(boolean enabled) {
        scaledFontEnabled = enabled;
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (scaledFontEnabled) {
            // Uses the size the appearance just set as the new unscaled base before scaling it.
            float rawTextSize = getTextSize();
            if (rawTextSize != 0) {
                applyScaledTextSize(rawTextSize, TypedValue.COMPLEX_UNIT_PX);
            }
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Reacts only to FontSettings updates carrying an Integer. The value itself is not used,
        // because the scale is read again from the preference.
        if (observable instanceof BaseActivity.FontSettings && o instanceof Integer)
            applyScaledTextSize(originalTextSize, TypedValue.COMPLEX_UNIT_PX);
    }

    public interface IFontSizeChangeListener {
        void onFontSizeChanged();
    }

}
