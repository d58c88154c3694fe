/*
 * Renders a view into a bitmap of a caller-chosen height, draws a watermark scaled to the view's
 * width along the bottom edge, shrinks the result to fit within 1080 by 3840, and writes it as a
 * JPEG into a cache subfolder. The caller receives a FileProvider content URI for that file.
 * capture runs these steps in order inside a cold flow, so nothing happens until the flow is
 * collected. Each step recycles the bitmap it was given, so a bitmap passed along must not be
 * touched afterwards. Every capture overwrites the same file name, and clearCache deletes the
 * whole folder.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import net.lantetix.phone.R
import java.io.File
import java.io.FileOutputStream

class ScreenShotHelper(internal val context: Context) : IScreenShotHelper {

    internal val screenshotDirName = "screenshots"
    internal val shareFileName = "newsapp_horoscope.jpg"
    internal val fileProviderAuthority = "fileprovider"

    internal val scaleRatio = 0.5f
    /**
     * Upper bounds enforced by getScaledBitmap; only images exceeding either bound are resized.
     */
    private val maxWidth = 1080
    private val maxHeight = 3840

    override fun capture(view: View, expectedHeight: Int): Flow<Uri> = flow {
        // Scaling happens after the watermark is drawn, so the watermark shrinks together with the
        // content.
        val screenshot = getScaledBitmap(getSingleViewScreenShot(view, expectedHeight))
        emit(saveImageIntoCache(context, screenshot))
    }

    override fun clearCache(): Flow<Unit> = flow {
        // The boolean result of deleteRecursively is ignored, so Unit is emitted even when
        // deletion fails or the folder does not exist.
        File(context.cacheDir, screenshotDirName).deleteRecursively()
        emit(Unit)
    }

    /**
     * 將浮水印等比例縮放至指定寬度
     */
    internal fun getResizedWatermark(width: Int): Bitmap {
        var watermark = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.main_ic_horoscope_watermark
        )
        // The height keeps the decoded aspect ratio: a 540x100 watermark asked for width 1080
        // gives 1080 / 5.4 = 200 pixels high.
        if (width != watermark.width) {
            val resized = Bitmap.createScaledBitmap(
                watermark,
                width,
                (width / (watermark.width.toFloat() / watermark.height)).toInt(),
                false
            )
            // When the widths already match, the decoded bitmap itself is returned and the caller
            // recycles it.
            watermark.recycle()
            watermark = resized
        }
        return watermark
    }

    /**
     * 影像超過最大寬高時，等比例縮小
     */
    internal fun getScaledBitmap(bitmap: Bitmap): Bitmap {
        var result = bitmap
        if (result.height > maxHeight || result.width > maxWidth) {
            // The smaller ratio keeps both sides within bounds: 1080x7680 gives min(0.5, 1.0) =
            // 0.5, so the result is 540x3840.
            val ratio = Math.min(
                maxHeight.toFloat() / result.height,
                maxWidth.toFloat() / result.width
            )
            val scaled = Bitmap.createScaledBitmap(
                result,
                (result.width * ratio).toInt(),
                (result.height * ratio).toInt(),
                false
            )
            // The input is recycled once the scaled copy exists; when no scaling is needed, the
            // same instance is returned.
            result.recycle()
            result = scaled
        }
        return result
    }

    internal suspend fun getSingleViewScreenShot(view: View, expectedHeight: Int): Bitmap =
        withContext(Dispatchers.IO) {
            // createBitmap requires a positive width and height, so the view must already be
            // measured; the bitmap height comes from expectedHeight, not from view.height.
            val bitmap = Bitmap.createBitmap(view.width, expectedHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            val watermark = getResizedWatermark(bitmap.width)
            // The top of the watermark is placed at the bitmap height minus its own height; if the
            // watermark is taller, the offset is negative and its top is cut off.
            canvas.drawBitmap(watermark, 0f, (bitmap.height - watermark.height).toFloat(), null)
            watermark.recycle()
            bitmap
        }

    internal suspend fun saveImageIntoCache(context: Context, bitmap: Bitmap): Uri =
        withContext(Dispatchers.IO) {
            val folder = File(context.cacheDir, screenshotDirName).apply { mkdirs() }
            val file = File(folder, shareFileName)
            // use closes the stream even if compress throws; quality 100 is the maximum JPEG
            // quality.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The bitmap is consumed here, so capture's screenshot is not valid after saving.
            bitmap.recycle()
            // getUriForFile throws IllegalArgumentException if no provider with this authority
            // covers the cache path.
            FileProvider.getUriForFile(context, "${context.packageName}.$fileProviderAuthority", file)
        }
}
