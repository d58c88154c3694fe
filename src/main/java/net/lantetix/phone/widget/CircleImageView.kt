/*
 * Clips its image to a circle centred in the view and draws the description inside that clip, then
 * draws the ring outside it. The paint, margin, avatar size and loader are made lazily on first
 * use; each setter redraws the view.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.text.TextPaint
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * Round image view (e.g. a member avatar) with an optional ring of [strokeWidth] and a one-line
 * [description] drawn at the bottom of the circle.
 */
open class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Each value is made on first use by a CircleImageViewSupplier given this view and a selector
     * from 0 to 3, then cast, so each selector must yield the type read here.
     */
    private val descriptionPaint by lazy { CircleImageViewSupplier(this, 0).invoke() as TextPaint }
    private val descriptionBottomMargin by lazy { CircleImageViewSupplier(this, 1).invoke() as Int }
    private val avatarSize by lazy { CircleImageViewSupplier(this, 2).invoke() as Int }
    private val imageLoader by lazy { CircleImageViewSupplier(this, 3).invoke() as EtImageLoader }

    private val clipPath = Path()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var strokeWidth: Float = 0f
        set(value) {
            field = value
            strokePaint.strokeWidth = value
            invalidate()
        }

    var description: String? = null
        set(value) {
            field = value
            invalidate()
        }

    fun setStrokeColorResource(@ColorRes colorResId: Int) {
        strokePaint.color = ContextCompat.getColor(context, colorResId)
        invalidate()
    }

    /** Shows the bundled default member avatar. */
    fun drawDefaultAvatar() {
        // Glide's override with one size asks for a square avatarSize by avatarSize image.
        imageLoader.load(R.drawable.main_ic_default_user_avatar)
            .apply(com.bumptech.glide.request.RequestOptions().override(avatarSize))
            .into(this)
    }

    override fun onDraw(canvas: Canvas) {
        // The smaller side sets the radius: a 200 by 100 view gets radius 50, centred at (100,
        // 50).
        val radius = minOf(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        canvas.save()
        // Clipping before super.onDraw cuts both the image and the description to the circle.
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        description?.takeIf { it.isNotEmpty() }?.let {
            // The baseline sits descriptionBottomMargin above the circle's lowest point.
            canvas.drawText(it, cx, cy + radius - descriptionBottomMargin, descriptionPaint)
        }
        // Restoring first leaves the ring unclipped.
        canvas.restore()
        if (strokeWidth > 0f) {
            // A stroke is centred on its path: radius 50 and stroke 4 draw at 48, painting 46 to
            // 50.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint)
        }
    }

    companion object {
        /** The paint of the description: small white text centred on the circle. */
        @JvmStatic
        fun createLazyValue(view: CircleImageView): TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            // 12 times scaledDensity is 12sp and follows the user's font scale; a scaledDensity of
            // 3 gives 36 pixels.
            textSize = view.resources.displayMetrics.scaledDensity * 12f
        }
    }
}
