package net.lantetix.phone.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class FitWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ImageView.ScaleType.FIT_START
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val drawable = drawable ?: return

        val availableWidth = measuredWidth - paddingLeft - paddingRight
        if (drawable.intrinsicWidth <= 0) return
        val scale = availableWidth.toFloat() / drawable.intrinsicWidth.toFloat()
        val measuredHeight = measuredHeight - paddingTop - paddingBottom

        // Width keeps padding, and content height is scaled by space divided by drawable width. A 300
        // px drawable in 600 px of space turns a content height of 200 into 400.
        setMeasuredDimension(measuredWidth, (measuredHeight * scale).toInt() + paddingTop + paddingBottom)

    }
}
