/*
 * Draws a row of overlapping round icons followed by a count text, using bitmaps and text passed
 * to setIconListAndText. Icons are drawn from last to first so each earlier icon paints over the
 * next one. Between neighbours, a circle in circlePaint is drawn over the later icon and under the
 * earlier one. Text size comes from the app font-size preference, which is read at construction
 * and again on attach to an activity implementing IFontSettings. The view registers as an Observer
 * there and rereads the size when notified by a FontSettings observable, and a size of 0 hides the
 * text.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import java.util.Observable
import java.util.Observer
import net.lantetix.module.utils.extensions.activity
import net.lantetix.phone.R
import net.lantetix.phone.app.view.activity.BaseActivity
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.widget.interfaces.IFontSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MoodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), Observer, KoinComponent {

    private val paddingPx = resources.getDimensionPixelSize(
        R.dimen.mood_view_padding
    )
    private val iconSizePx = resources.getDimensionPixelSize(
        R.dimen.mood_view_icon_size
    )
    /**
     * Half the icon size, used both to centre icons vertically and as the radius of the separator
     * circles.
     */
    private val iconRadiusPx = iconSizePx / 2
    private val iconOverlapPx = resources.getDimensionPixelSize(
        R.dimen.mood_view_icon_overlap
    )
    private val textLeftMarginPx = resources.getDimensionPixelSize(
        R.dimen.mood_view_text_left_margin
    )
    private val circleIntervalPx = resources.getDimensionPixelSize(
        R.dimen.mood_view_circle_interval
    )
    /**
     * The lowest position drawn by onDraw, whose loop counts icons from 1, not 0.
     */
    private val minIconCount = 1

    /**
     * Resolved on first access, which happens in refreshFontSize during init.
     */
    private val preferenceLazy = inject<IEtPreference>()

    private val preference: IEtPreference
        get() = preferenceLazy.value

    private val circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(
            context, R.color.common_wh
        )
    }

    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.DEFAULT_BOLD
        textSize = resources.getDimension(R.dimen.common_font_text_s)
        color = ContextCompat.getColor(context, R.color.product_news_mood_count)
    }

    private var icons: List<Bitmap> = emptyList()
    private var text: String = ""
    private var textHeight = 0

    init {
        refreshFontSize()
    }

    private fun refreshFontSize() {
        val fontSizePref = preference.app().fontSizeScale
        // Small phone screens, and any preference other than 0 or 1, give size 0, which onDraw
        // treats as no text.
        val textSize = when {
            EtAppController.isSmallPhoneScreen(context) -> {
                0f
            }

            // small font scale
            fontSizePref == 0 -> {
                resources.getDimension(R.dimen.common_font_text_s)
            }

            // medium font scale
            fontSizePref == 1 -> {
                resources.getDimension(R.dimen.common_font_text_m)
            }

            else -> 0f
        }
        textPaint.textSize = textSize
        textPaint.run {
            val bounds = Rect()
            // A fixed sample string, whose length is 6, is measured instead of the current text,
            // so the vertical text position does not change with the digits shown.
            getTextBounds("99.9k+", 0, 6, bounds)
            textHeight = bounds.height()
        }
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rereading on attach picks up a font setting changed while the view was detached.
        val activity = activity
        if (activity is IFontSettings) {
            activity.addObserver(this)
            refreshFontSize()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val activity = activity
        if (activity is IFontSettings) {
            // Unregistered so a detached view no longer receives font updates.
            activity.deleteObserver(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Stays 0 when there are no icons, so the text then starts at x 0.
        var textLeft = 0
        val centerY = measuredHeight / 2

        for (i in icons.size downTo minIconCount) {
            // Example with padding 8, icon size 40 and overlap 10: icon 1 is at x 8, icon 2 at 38
            // and icon 3 at 68.
            val left = paddingPx + (iconSizePx - iconOverlapPx) * (i - 1)
            val top = centerY - iconRadiusPx
            canvas.drawBitmap(
                icons[i - 1],
                left.toFloat(),
                top.toFloat(),
                null
            )
            // The first icon gets no circle because no icon lies to its left.
            if (i != minIconCount) {
                val nextCenterX = left - circleIntervalPx
                canvas.drawCircle(
                    nextCenterX.toFloat(),
                    centerY.toFloat(),
                    iconRadiusPx.toFloat(),
                    circlePaint
                )
            }
            // The last icon is the rightmost, so the text starts one margin past its right edge.
            if (i == icons.size) {
                textLeft = left + iconSizePx + textLeftMarginPx
            }
        }

        if (textPaint.textSize > 0) {
            // The baseline sits half the sample text height below centre, which roughly centres
            // the text on the icons.
            val textY = centerY + textHeight / 2.0f
            canvas.drawText(text, textLeft.toFloat(), textY, textPaint)
        }
    }

    fun reset() {
        text = ""
        icons = emptyList()
        invalidate()
    }

    fun setIconListAndText(text: String, imageList: List<Bitmap>) {
        this.text = text
        icons = imageList
        invalidate()
    }

    /**
     * Only FontSettings notifications matter here. Layout is requested because a new text size can
     * change the view's size.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is BaseActivity.FontSettings) {
            refreshFontSize()
            requestLayout()
        }
    }
}
