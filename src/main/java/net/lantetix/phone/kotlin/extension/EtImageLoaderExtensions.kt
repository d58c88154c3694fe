/*
 * Image-loading helpers built on EtImageLoader with Glide request options, plus Coil for animated
 * GIFs. The circle-icon loader builds its options step by step: a resource id of 0 skips the
 * placeholder or error image, and a size of 0 or less skips the override. The URL loader first
 * resolves the display URL from the path. Paths detected as GIFs then go to Coil, and all others
 * go through EtImageLoader with optional center crop, a fixed size and a thumbnail.
 */
package net.lantetix.phone.kotlin.extension

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.DisplayImageUtils

fun EtImageLoader.loadCircleIcon(
    image: ImageView,
    path: String?,
    @DrawableRes errorResId: Int,
    @DrawableRes placeHolder: Int,
    size: Int,
    isCenterCrop: Boolean = true
) {
    // Declared as var because the center-crop step below may replace these options.
    var options = RequestOptions()
        .skipMemoryCache(false)
        .circleCrop()
        .let {
            if (placeHolder != 0) {
                it.placeholder(placeHolder)
            } else {
                it
            }
        }.let {
            if (errorResId != 0) {
                it.error(errorResId)
            } else {
                it
            }
        }.let {
            // A positive size such as 96 asks for a 96x96 target. A size of 0 or less keeps the
            // loader's own sizing.
            if (size > 0) {
                it.override(size)
            } else {
                it
            }
        }
        // Center crop is applied before the circle crop only when isCenterCrop is true.
        options = if (isCenterCrop) {
            // The transformation becomes center crop followed by circle crop.
            options.transform(CenterCrop(), CircleCrop())
        } else {
            options
        }
    this.load(path).apply(options).into(image)
}

fun EtImageLoader.loadUrl(
    image: ImageView,
    path: String?,
    useThumb: Boolean = false,
    isCenterCrop: Boolean = true,
    overrideSize: Pair<Int, Int>? = null
) {
    // Only the primary URL is used, and the secondary one from the pair is discarded.
    val (display, _) = DisplayImageUtils.getPrimaryAndSecondaryDisplayUrl(path)
    // GIF detection checks the raw path, not the resolved display URL.
    if (EtFileUtils.isAnimationGif(path)) {
        val context = image.context
        val request =
            ImageRequest.Builder(context)
                .data(display)
                .crossfade(true)
                .apply {
                    // This branch builds no Glide options, so the scale type is set on the view
                    // directly. overrideSize and useThumb have no effect for GIFs.
                    if (isCenterCrop) image.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                .target(image)
                .build()
        // Coil loads the request asynchronously into the view.
        Coil.imageLoader(context).enqueue(request)
    } else {
        val options = RequestOptions()
            .skipMemoryCache(false)
            .let {
                if (isCenterCrop) {
                    it.centerCrop()
                } else {
                    it
                }
            }.let {
                // overrideSize holds width then height. Null keeps the default sizing.
                overrideSize?.let { args ->
                    it.override(args.first, args.second)
                } ?: it
            }
        this.load(display)
            .run {
                // Without useThumb, the request continues unchanged.
                if (useThumb) {
                    thumbnail(
                        0.1F,
                        isCenterCrop
                    )
                } else {
                    this
                }
            }
            .apply(options).into(image)
    }
}
