/*
 * Draws a square icon bitmap with a blurred shadow around its opaque pixels. Each icon is stored
 * as a pair of the bitmap and an ALPHA_8 mask made from it. onDraw paints the mask with the shadow
 * paint and then the bitmap on top, both at the same padding offset. An icon loaded from a URL
 * takes precedence over the default drawable, and a cleared or failed load falls back to the
 * default.
 */
package net.lantetix.phone.widget.etview.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.widget.EtBaseTarget

class EtShadowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val requestOptions = RequestOptions()
            .skipMemoryCache(false)
    private val shadowColor = ResourcesCompat.getColor(resources, R.color.black_opt70, null)
    private val shadowPaint = Paint().apply {
        isAntiAlias = true
        setShadowLayer(10.0f, 0.0f, 0.0f, shadowColor) // set defurlt to 10
    }
    private val maskPaint = Paint()
    private val imageLoader = EtImageLoader.with(this)
    private var serverIcon: Pair<Bitmap, Bitmap>? = null
    private var pendingTarget: EtBaseTarget<Drawable>? = null
    private var defaultIcon: Pair<Bitmap, Bitmap>? = null

    init {
        // Shadow layers on bitmap drawing are not rendered by hardware acceleration on older API
        // levels, so the view draws in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    fun setRadius(radius: Float) {
        // The radius sets how far the blur spreads past the icon edges; padding is what leaves
        // room for it inside the view bounds.
        shadowPaint.setShadowLayer(radius, 0f, 0f, shadowColor)
        invalidate()
    }

    fun setDefaultDrawable(@DrawableRes drawableRes: Int, iconSizePx: Int) {
        // A missing drawable leaves defaultIcon null, so nothing is drawn unless a server icon is
        // set.
        defaultIcon = ResourcesCompat.getDrawable(resources, drawableRes, null)?.run {
            toBitmap(width = iconSizePx, height = iconSizePx)
        }?.run {
            Pair(this, createAlphaMask(this))
        }
        invalidate()
    }

    fun setIconServerUrl(iconUrl: String, iconSizePx: Int) {
        // A blank URL drops the pending target, so a load still in flight is ignored when it
        // completes, and the view falls back to the default icon.
        if (iconUrl.isBlank()) {
            pendingTarget = null
            resetIconResource()
            return
        }

        val target = object : EtBaseTarget<Drawable>(iconSizePx, iconSizePx) {
            override fun setResource(resource: Drawable?) {
                // Only the latest request may update the view; a result for an earlier URL arrives
                // on a different target object and is dropped.
                if (pendingTarget !== this) return
                // A null resource leaves serverIcon null, so onDraw shows the default icon.
                serverIcon = resource?.run {
                    toBitmap(width = iconSizePx, height = iconSizePx)
                }?.run {
                    Pair(this, createAlphaMask(this))
                }

                invalidate()
            }

            override fun onLoadFailed(placeholder: Drawable?) {
                if (pendingTarget !== this) return
                resetIconResource()
                invalidate()
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                if (pendingTarget !== this) return
                resetIconResource()
                invalidate()
            }
        }

        pendingTarget = target
        imageLoader
                .load(iconUrl)
                .apply(requestOptions)
                .into(target)
    }

    fun resetIconResource() {
        serverIcon?.run {
            second?.takeUnless {
                it.isRecycled
            }
        }?.let {
            it.recycle()
        }
        serverIcon = null
    }

    private fun createAlphaMask(bitmap: Bitmap): Bitmap {
        // ALPHA_8 keeps only the alpha channel, so the mask has the icon's shape; when drawn with
        // shadowPaint it takes that paint's color and shadow layer.
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        with(Canvas(mask)) {
            drawBitmap(bitmap, 0.0f, 0.0f, maskPaint)
        }

        return mask
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val (bitmap, shadowMask) = (serverIcon ?: defaultIcon) ?: return

        canvas.drawBitmap(shadowMask, paddingLeft.toFloat(), paddingTop.toFloat(), shadowPaint)

        canvas.drawBitmap(bitmap, paddingLeft.toFloat(), paddingTop.toFloat(), null)
    }
}
