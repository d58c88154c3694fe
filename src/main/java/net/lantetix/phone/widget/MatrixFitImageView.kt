/*
 * Scales its drawable uniformly so the drawable's intrinsic width fills the measured width,
 * drawing from the top-left through an image matrix. onMeasure computes the factor and updates the
 * shared Matrix only when the factor changes, and onLayout installs that matrix. Every constructor
 * forces ScaleType.MATRIX, because the image matrix is not used under any other scale type.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class MatrixFitImageView : AppCompatImageView {

    private val matrix = Matrix()
    /**
     * Starts at 0, which no computed factor equals, so the first measure always writes the matrix.
     */
    private var scale = 0f

    constructor(context: Context) : super(context) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        scaleType = ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reassigned on every layout so the drawable picks up any factor changed in the preceding
        // measure.
        imageMatrix = matrix
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: a drawable 200 px wide in a view measured 300 px wide gives 1.5, and height is
        // scaled by the same factor. No drawable, a zero width or equal widths give 1.
        val scale = if ((drawable?.intrinsicWidth ?: 0) > 0 &&
            measuredWidth > 0 &&
            drawable.intrinsicWidth != measuredWidth
        ) {
            1.0f * measuredWidth / drawable.intrinsicWidth
        } else {
            1.0f
        }
        if (scale != this.scale) {
            this.scale = scale
            matrix.setScale(scale, scale)
        }
    }


}
