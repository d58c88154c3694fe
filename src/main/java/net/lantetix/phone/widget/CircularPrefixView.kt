/*
 * Draws a circular image and, when a prefix is set, paints its first character centred over it in
 * prefixColor. The colour comes from layout attributes in every constructor and can be replaced
 * later. getImageViewTarget ties this to image loading: a loaded image clears the prefix, while a
 * failed load shows a circle background with the first letter of the given title.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import net.lantetix.phone.R

/**
 * A [CircleImageView] with an optional prefix string
 *
 */
class CircularPrefixView : CircleImageView {

    /**
     * Holds a resolved colour int used directly as the paint colour, not a resource id.
     */
    private var prefixColor: Int = 0
    internal var prefix: String? = null

    private val textBounds: Rect = Rect()
    private val paint: Paint = Paint()

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.CircularPrefixView).run {
            // index 0: prefix color
            val resId = getResourceId(0, R.color.black)
            // The resource id is already read, so recycling before resolving the colour is fine;
            // the fallback is R.color.black.
            recycle()
            prefixColor = ContextCompat.getColor(context, resId)
        }
    }

    /**
     * The title only matters on failure, where its first character becomes the prefix.
     */
    fun getImageViewTarget(title: String): BaseImageViewTarget<CircularPrefixView, Drawable> {
        return object : BaseImageViewTarget<CircularPrefixView, Drawable>(this) {
            override fun setResource(resource: Drawable?) {
                view.setImageDrawable(resource)
                view.setPrefix(null)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                view.setImageResource(R.drawable.bg_subcategory_circle)
                view.setPrefix(title)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A null or empty prefix draws nothing beyond the image.
        prefix?.takeIf { it.isNotEmpty() }?.run {
            textBounds.run {
                setEmpty()
                canvas.getClipBounds(this)
            }

            // Both clip sizes are saved now because the next block overwrites textBounds with the
            // glyph bounds.
            val textWidth = textBounds.width()
            val viewWidth = textBounds.height()

            val glyph = this.substring(0, 1)
            paint.run {
                style = Paint.Style.FILL_AND_STROKE
                color = prefixColor
                textAlign = Paint.Align.LEFT
                // The text size is half the measured width, so a 100 px view uses 50 px text.
                textSize = 0.5f * measuredWidth.toFloat()
                isAntiAlias = true
                getTextBounds(glyph, 0, 1, textBounds)
            }

            // Centers the glyph. Example: a 100x100 clip with glyph bounds left 2, right 30, top
            // -30, bottom 0 gives x = (100-28)/2-2 = 34 and y = (100+30)/2-0 = 65. x uses the clip
            // width and y the clip height.
            canvas.drawText(
                glyph,
                (textWidth - textBounds.width()) / 2f - textBounds.left,
                (viewWidth + textBounds.height()) / 2f - textBounds.bottom,
                paint
            )
        }
    }

    fun setPrefix(prefix: String?) {
        // Setting the same prefix again skips the redraw.
        if (this.prefix != prefix) {
            this.prefix = prefix
            invalidate()
        }
    }

    /**
     * The argument is stored as is and used as the paint colour, so it must be a colour int.
     */
    fun setPrefixColor(colorId: Int) {
        if (this.prefixColor != colorId) {
            this.prefixColor = colorId
            invalidate()
        }
    }

    companion object
}
