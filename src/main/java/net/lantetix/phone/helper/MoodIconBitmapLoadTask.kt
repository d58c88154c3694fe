/*
 * Loads one mood icon URL into a bitmap through MoodIconHelper.requestBitmap, using an image
 * loader built from the stored context, the given request options and the stored bitmap.
 */
package net.lantetix.phone.helper

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.module.imageloader.EtImageLoader

/**
 * 載入心情圖片
 *
 *
 * 依照 url 載圖成 bitmap
 *
 */
internal class MoodIconBitmapLoadTask(
    private val url: String,
    private val context: Context,
    private val options: RequestOptions,
    private val bitmap: Bitmap
) {

    suspend operator fun invoke(): Bitmap? {
        // Whatever requestBitmap returns, null included, becomes this task's result, and
        // MoodIconLoadAllTask keeps it at the URL's index.
        return MoodIconHelper.requestBitmap(
            url, EtImageLoader.with(context),
            options, bitmap
        )
    }
}
