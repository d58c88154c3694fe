package app.widget.coroutines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import androidx.core.content.ContextCompat
import net.lantetix.phone.R
import net.lantetix.phone.helper.ImageHelper
import net.lantetix.phone.widget.appwidget.NewsRemoteViewsFactory
import org.koin.core.parameter.parametersOf

/**
 * Kind 0 yields the Koin parameters for the factory, any other kind yields the placeholder bitmap
 * shown while a widget item image is not loaded yet.
 */
class RemoteViewsBitmapSupplier(private val factory: NewsRemoteViewsFactory, private val kind: Int) : () -> Any? {
    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun invoke(): Any? = when (kind) {
        // Wraps the factory's context as Koin injection parameters, as its repository injection does.
        0 -> parametersOf(factory.context)
        else -> {
            val width = factory.imageWidth
            val context = factory.context
            // The source is decoded against the widget item dimension resources and is scaled into
            // the target rectangle below.
            val bitmap = ImageHelper.decodeBitmapDownSizeIfNeeded(
                context.resources, R.drawable.main_bg_default_image,
                R.dimen.app_widget_news_item_image_width,
                R.dimen.app_widget_news_item_image_height
            )
            val bitmapConfig = ImageHelper.getBitmapConfig(null)
            val height = factory.imageHeight
            // Sized imageWidth by imageHeight; both must be positive or createBitmap throws.
            Bitmap.createBitmap(width, height, bitmapConfig).apply {
                val canvas = Canvas(this)
                val colorId = ContextCompat.getColor(context, R.color.main_list_item_image_background_light)
                // The background colour fills first so transparent parts of the source show it.
                canvas.drawColor(colorId)
                val desRect = Rect(0, 0, width, height)
                // A null source rect draws the whole bitmap, stretched to desRect without keeping
                // its aspect ratio.
                canvas.drawBitmap(bitmap, null, desRect, null)
                // The decoded source is no longer needed once drawn
                bitmap.takeUnless { it.isRecycled }?.recycle()
            }
        }
    }
}
