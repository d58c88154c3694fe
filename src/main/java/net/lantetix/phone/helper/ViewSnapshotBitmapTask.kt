/*
 * Renders a view into a new bitmap of its measured width and the given height, stamps a watermark
 * resized to that width, and returns the helper's scaled version.
 */
package net.lantetix.phone.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/**
 * 處理畫面截圖
 *
 *
 * 截圖 bitmap 產生 task
 *
 */
internal class ViewSnapshotBitmapTask(
    private val helper: ScreenShotHelper,
    private val view: View,
    private val height: Int
) {

    suspend operator fun invoke(): Bitmap {
        // Needs a measured view and a positive height, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(
            view.getMeasuredWidth(),
            height,
            Bitmap.Config.ARGB_8888
        )

        val width = bitmap.getWidth()
        // 取得依照圖片寬度調整後要用的浮水印
        val watermark = helper.getResizedWatermark(width)
        // Places the watermark's top at the bottom offset times scaleRatio; for example, height
        // 1000, watermark height 100 and ratio 1.0 give y 900.
        val y = ((bitmap.getHeight() - watermark.getHeight()) * helper.scaleRatio)

        val canvas = Canvas(bitmap)
        // Order matters: the white background goes first, then the view, then the watermark on
        // top.
        canvas.drawColor(Color.WHITE) // 背景填白色
        view.draw(canvas) // fill bitmap with canvas
        canvas.drawBitmap(
            watermark, 0f, y, null
        )

        // Recycled only after drawing, since the canvas has already copied its pixels into the
        // bitmap.
        watermark.recycle() // 釋放浮水印

        return helper.getScaledBitmap(bitmap)
    }
}
