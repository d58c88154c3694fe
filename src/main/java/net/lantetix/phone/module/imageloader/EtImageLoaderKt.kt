/*
 * Adds an `into` extension that loads into an ImageView through an anonymous BaseImageViewTarget.
 * It forwards the failure, ready and setResource events to caller lambdas and returns the target
 * so the caller can keep or clear it.
 */
@file:JvmName("EtImageLoaderKt")

package net.lantetix.phone.module.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.transition.Transition

import net.lantetix.phone.widget.BaseImageViewTarget

inline fun <TranscodeType : Any> EtImageLoader.ImageRequestBuilder<TranscodeType>.into(
    view: ImageView,
    crossinline setResource: (TranscodeType?) -> Unit = {},
    crossinline onLoadFailed: (errorDrawable: Drawable?) -> Unit = {},
    crossinline onResourceReady: (resource: TranscodeType, transition: Transition<in TranscodeType>?) -> Unit = { _, _ -> }
): BaseImageViewTarget<ImageView, TranscodeType> {
    return object : BaseImageViewTarget<ImageView, TranscodeType>(view) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            // The superclass runs first so its own handling is done before the caller's lambda
            // sees the event.
            super.onLoadFailed(errorDrawable)
            onLoadFailed.invoke(errorDrawable)
        }

        override fun onResourceReady(
            resource: TranscodeType,
            transition: Transition<in TranscodeType>?
        ) {
            super.onResourceReady(resource, transition)
            onResourceReady.invoke(resource, transition)
        }

        override fun setResource(resource: TranscodeType?) {
            // The superclass version is not called; each resource, or null, passed here goes only
            // to the setResource lambda.
            setResource.invoke(resource)
        }
    }.also {
        // Starts the request with this target before it is returned.
        into(it)
    }
}
