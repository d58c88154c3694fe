/*
 * Makes a circular copy of a drawable in a new bitmap of the requested size, optionally with a
 * stroked ring. The drawable is converted through ImageHelper, and a filled disc is painted as a
 * mask. The source is then drawn with SRC_IN so only pixels over the disc remain. Finally the
 * border is stroked and the intermediate bitmap is recycled.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import net.lantetix.phone.R

object CircleImageUtils {

    /**
     * Crops [drawable] into a circle of the given size, with an optional border.
     */
    fun getCircleBitmap(context: Context, drawable: Drawable, @IntRange(from = 0) width: Int, @IntRange(from = 0) height: Int, @FloatRange(from = 0.0) borderPx: Float = 0f, @ColorRes borderColorResId: Int? = null): Bitmap? {
        val sourceBitmap = ImageHelper.drawableToBitmap(drawable) ?: return null

        // Uses the source bitmap's config, falling back to ARGB_8888 when that config is null.
        val resultBitmap = Bitmap.createBitmap(width, height, sourceBitmap.config ?: Bitmap.Config.ARGB_8888) ?: return null

        val canvas = Canvas(resultBitmap)
        // Clearing to full transparency keeps the corners outside the disc transparent after the
        // SRC_IN draw.
        canvas.drawARGB(0, 0, 0, 0)

        val paint = Paint()
        // Under SRC_IN only this paint's alpha matters, since the visible colour comes from the
        // source bitmap.
        paint.color = ContextCompat.getColor(context, R.color.circle_paint_color)
        paint.isAntiAlias = true
        // For 100x80 with a 4px border, the radius is 40 - 4 = 36, which leaves room for the ring.
        val radius = (minOf(width, height) / 2f) - borderPx
        // The centre sits at the middle of the bitmap.
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)

        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // The source is drawn at its own size from the top-left corner; it is not scaled to width
        // and height.
        canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)

        borderColorResId?.let {
            val borderPaint = Paint()
            borderPaint.color = ContextCompat.getColor(context, it)
            borderPaint.style = Paint.Style.STROKE
            borderPaint.strokeWidth = borderPx
            borderPaint.isAntiAlias = true

            val cx = canvas.width / 2F
            val cy = canvas.height / 2F
            // A stroke is centred on its path. With 80 and 4, the radius is 38 and the ring covers
            // 36 to 40, touching the disc edge and the bitmap edge.
            val borderRadius = (minOf(canvas.width, canvas.height) - borderPx) / 2F
            canvas.drawCircle(cx, cy, borderRadius, borderPaint)
        }

        // The intermediate bitmap is no longer needed once it has been drawn into resultBitmap.
        sourceBitmap.takeUnless { it.isRecycled }?.recycle()
        return resultBitmap
    }
}
