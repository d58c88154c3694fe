/*
 * Builds an image-loader request for the default avatar: the app-data URL when not blank,
 * otherwise the bundled drawable, with that drawable as the error image, resource disk caching and
 * an optional fixed size. defaultAvatarUrl is read during construction, which resolves the
 * injected IEtAppData, so Koin must already provide it.
 */
package net.lantetix.phone.module

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtDefaultAvatarFactory(private val imageLoader: EtImageLoader) : KoinComponent {

    private val appData: IEtAppData by inject()
    val defaultAvatarResId: Int = R.drawable.main_ic_default_user_avatar
    @Suppress("MemberVisibilityCanBePrivate")
    val defaultAvatarUrl: String = appData.apiList.rsDefaultAvatarImg

    @JvmOverloads
    fun <T> getDefaultRequest(
        clazz: Class<T>,
        width: Int = DEFAULT_VIEW_SIZE,
        height: Int = DEFAULT_VIEW_SIZE
    ): EtImageLoader.ImageRequestBuilder<T> {
        // Override and fitCenter apply only when both sides are positive, so DEFAULT_VIEW_SIZE
        // (-1) leaves the loaded size unchanged.
        val requestOptions = RequestOptions()
                .skipMemoryCache(false)
                .let {
                    if (width > 0 && height > 0)
                        it.override(width, height).fitCenter()
                    else
                        it
                }

        // The cast is unchecked: isAssignableFrom picks the builder, so Object matches the
        // Drawable branch first, and unmatched classes still get a Drawable builder.
        @Suppress("UNCHECKED_CAST")
        return (when {
            clazz.isAssignableFrom(Drawable::class.java) -> imageLoader.asDrawable()
            clazz.isAssignableFrom(Bitmap::class.java) -> imageLoader.asBitmap()
            clazz.isAssignableFrom(GifDrawable::class.java) -> imageLoader.asGif()
            else -> imageLoader.asDrawable()
        } as EtImageLoader.ImageRequestBuilder<T>).let {
            // Both branches cache decoded resources on disk; only the URL branch needs the
            // drawable as an error fallback.
            if (defaultAvatarUrl.isBlank())
                it.load(defaultAvatarResId)
                        .apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
            else
                it.load(defaultAvatarUrl)
                        .apply(requestOptions.error(defaultAvatarResId).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
        }
    }

    companion object {
        /**
         * Negative sentinel meaning no size override.
         */
        const val DEFAULT_VIEW_SIZE = -1
    }
}
