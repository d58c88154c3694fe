package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height follows its width in the proportions of its image, so a backdrop keeps
 * its shape on every screen width. Without an image it measures as usual.
 */
class EtProportionalImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0 ||
            View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
        ) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        setMeasuredDimension(width, width * image.intrinsicHeight / image.intrinsicWidth)
    }
}
