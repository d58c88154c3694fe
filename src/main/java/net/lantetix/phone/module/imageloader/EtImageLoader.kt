/*
 * Wraps a Glide RequestManager so callers build and start image requests through one small API. A
 * companion `with` picks the Glide scope (context, activity, fragment or view), and each `load` or
 * `as*` call opens an ImageRequestBuilder. The builder's chained methods replace the
 * RequestBuilder it holds, and `into`, `submit` or `preload` then starts the load. `clear(view)`
 * stops both the Glide request and any Coil request on the view. The builder's `apply` also copies
 * Bitmap transformations onto animated WebP drawables.
 */
package net.lantetix.phone.module.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import coil.util.CoilUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

import net.lantetix.module.common.utils.EtFileUtils

/**
 * The private constructor means every instance comes from one of the `with` factories, so the
 * RequestManager is always tied to a Glide lifecycle scope.
 */
class EtImageLoader private constructor(private val requestManager: RequestManager) {

    companion object {

        fun with(context: Context) = EtImageLoader(Glide.with(context))

        fun with(activity: FragmentActivity) = EtImageLoader(Glide.with(activity))

        fun with(fragment: Fragment) = EtImageLoader(Glide.with(fragment))

        fun with(view: View) = EtImageLoader(Glide.with(view))
    }

    /**
     * Clears the Glide request first, then disposes any Coil request attached to the same view, so
     * whichever library loaded the view has its pending work cancelled.
     */
    fun clear(view: View) {
        requestManager.clear(view)
        view.apply {
            CoilUtils.dispose(this)
        }
    }

    /**
     * Will adjust based on the url format.
     */
    @Suppress("UNCHECKED_CAST")
    fun load(url: String?): ImageRequestBuilder<Drawable> {
        // Animated GIF urls go through asGif so they play. The unchecked cast lets both branches
        // return ImageRequestBuilder<Drawable>, which Glide's GifDrawable, being a Drawable,
        // satisfies.
        return if (EtFileUtils.isAnimationGif(url)) {
            ImageRequestBuilder(
                requestManager.asGif().load(url) as RequestBuilder<Drawable>
            )
        } else {
            ImageRequestBuilder(
                requestManager.load(url)
            )
        }
    }

    fun clear(target: Target<*>?) {
        requestManager.clear(target)
    }

    fun load(drawable: Drawable) =
        ImageRequestBuilder(
            requestManager.load(drawable)
        )


    fun load(resourceId: Int) =
        ImageRequestBuilder(
            requestManager.load(resourceId)
        )


    fun load(uri: Uri) =
        ImageRequestBuilder(
            requestManager.load(uri)
        )

    fun asBitmap() =
        ImageRequestBuilder(
            requestManager.asBitmap()
        )

    fun asDrawable() =
        ImageRequestBuilder(
            requestManager.asDrawable()
        )

    fun asGif() =
        ImageRequestBuilder(
            requestManager.asGif()
        )

    fun pauseRequests() {
        requestManager.pauseRequests()
    }

    fun resumeRequests() {
        requestManager.resumeRequests()
    }


    /**
     * Glide's RequestBuilder methods return a builder rather than editing in place, so each step
     * reassigns `requestBuilder`. Each `apply`-based method returns this same wrapper so calls can
     * be chained.
     */
    class ImageRequestBuilder<TranscodeType>(var requestBuilder: RequestBuilder<TranscodeType>) {

        fun load(url: String) = apply {
            requestBuilder = requestBuilder.load(url)
        }

        fun load(resourceId: Int) = apply {
            requestBuilder = requestBuilder.load(resourceId)
        }

        fun load(uri: Uri) = apply {
            requestBuilder = requestBuilder.load(uri)
        }

        @Suppress("UNCHECKED_CAST")
        fun apply(options: RequestOptions): ImageRequestBuilder<TranscodeType> = apply {
            // also apply the bitmap transformations to webp drawables
            var newOptions = options.clone()
            for (transformation in options.transformations) {
                // For example, centerCrop registers a Transformation keyed by Bitmap. That entry
                // gets a matching WebpDrawableTransformation added, so animated WebP frames are
                // cropped the same way as still images.
                if (transformation.key.isAssignableFrom(Bitmap::class.java)) {
                    newOptions = newOptions.optionalTransform(
                        WebpDrawable::class.java,
                        WebpDrawableTransformation(transformation.value as Transformation<Bitmap>)
                    )
                }
            }

            requestBuilder = requestBuilder.apply(newOptions)
        }


        fun centerCrop() = apply {
            requestBuilder = requestBuilder.centerCrop()
        }

        /**
         * The error request must produce the same TranscodeType; Glide runs it only when the main
         * request fails.
         */
        fun error(errorBuilder: ImageRequestBuilder<TranscodeType>) = apply {
            requestBuilder = requestBuilder.error(errorBuilder.requestBuilder)
        }

        fun into(view: ImageView, waitForLayout: Boolean, clearOnDetach: Boolean) {
            val target = requestBuilder.into(view)
            if (waitForLayout) {
                // waitForLayout makes the target take its size from the view after layout instead
                // of the size already measured.
                target.waitForLayout()
                // The request has already read the size, so restart it to size from layout.
                target.request?.takeUnless { it.isCleared }?.let {
                    // Clearing and beginning again forces the running request to ask the target
                    // for its size anew; a request that is already cleared is left alone.
                    it.clear()
                    it.begin()
                }
            }

            if (clearOnDetach) {
                target.clearOnDetach()
            }
        }

        fun submit(width: Int, height: Int) =
            requestBuilder.submit(width, height)

        fun submit() =
            requestBuilder.submit()

        /**
         * A callback that returns true tells Glide the event is handled, so the target is not
         * notified. A missing callback returns false, so the target still gets the event as usual.
         */
        fun listener(
            onResourceReady: ((TranscodeType) -> Boolean)? = null,
            onLoadFailed: ((GlideException?) -> Boolean)? = null
        ) = apply {
            requestBuilder = requestBuilder.listener(object : RequestListener<TranscodeType> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<TranscodeType>,
                    isFirstResource: Boolean
                ): Boolean {
                    return onLoadFailed?.invoke(e) ?: false
                }

                override fun onResourceReady(
                    resource: TranscodeType & Any,
                    model: Any,
                    target: Target<TranscodeType>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return onResourceReady?.invoke(resource) ?: false
                }
            })
        }

        fun into(view: ImageView) {
            requestBuilder.into(view)
        }

        fun <Y : Target<TranscodeType>> into(target: Y) {
            requestBuilder.into(target)
        }

        fun preload() = requestBuilder.preload()

        fun thumbnail(sizeMultiplier: Float, isCenterCrop: Boolean = false) = apply {
            // The thumbnail is a clone of the current builder taken before this call, scaled by
            // sizeMultiplier. For example, 0.25 loads the same source at a quarter of the width
            // and height. Center crop is applied only when isCenterCrop is set.
            requestBuilder = requestBuilder.thumbnail(
                requestBuilder.clone().sizeMultiplier(sizeMultiplier).let {
                    if (isCenterCrop) it.centerCrop() else it
                }
            )
        }
    }

}
