/*
 * Shows a circular avatar by starting two loads together: the requested URL into one target and a
 * default avatar URL from app data into a second. Each target writes its load state into a
 * ResultImage holder, and every write re-runs the choice of what the view displays. The requested
 * image wins when it arrives. The default-URL image is used only after the first load ends with no
 * drawable. Otherwise a bundled drawable resource is shown. Every constructor calls
 * initAttributes, which builds the request options and both targets that loadImageUrl and clear
 * rely on.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.imageloader.EtImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EtAvatarImageView : AppCompatImageView, KoinComponent {

    private val appData by inject<IEtAppData>()
    /**
     * Read once, in a property initializer, so the lazily injected app data is resolved while the
     * view is being constructed.
     */
    private val defaultAvatarUrl: String = appData.apiList.rsDefaultAvatarImg

    private val imageLoader = EtImageLoader.with(context)
    /**
     * A var because clear swaps in a fresh holder rather than resetting the states.
     */
    private var resultImage = ResultImage()
    private lateinit var reqOptions: RequestOptions
    private lateinit var firstAvatarTarget: EtBaseTarget<Drawable>
    private lateinit var secondAvatarTarget: EtBaseTarget<Drawable>

    /**
     * Init means not started or loading, and Cleared means the target was released. Result carries
     * a drawable, which is null when the load failed, because the base target reports failure as
     * setResource(null).
     */
    private sealed class ImageSourceState(open var drawable: Drawable?) {
        data object Cleared : ImageSourceState(null)
        data object Init : ImageSourceState(null)
        data class Result(override var drawable: Drawable?) : ImageSourceState(drawable)
    }

    /**
     * Inner so the property setters can call the view's handleImageSourceState on every
     * assignment, including repeated equal states.
     */
    private inner class ResultImage {
        val thirdDrawableResId: Int = R.drawable.main_ic_default_user_avatar
        var first: ImageSourceState = ImageSourceState.Init
            set(value) {
                field = value
                handleImageSourceState()
            }
        var second: ImageSourceState = ImageSourceState.Init
            set(value) {
                field = value
                handleImageSourceState()
            }

        override fun toString(): String =
            "ResourceImage(first:$first, second:$second, drawableId:R.drawable.common_ic_default_user_avatar)"
    }

    // Shows the first image if loaded, otherwise the second one, otherwise the default resource.
    private fun handleImageSourceState() {
        resultImage.apply {
            // Example: the URL load fails, giving first as Result(null), and the default load
            // succeeds, giving second as Result(d), so d is shown. If first is Init or Cleared,
            // the bundled resource is shown whatever second holds.
            when (first) {
                is ImageSourceState.Result -> {
                    val drawable = first.drawable
                    if (drawable == null) {
                        when (second) {
                            is ImageSourceState.Init -> {
                            }
                            is ImageSourceState.Cleared -> {
                                setImageResource(thirdDrawableResId)
                            }
                            is ImageSourceState.Result -> {
                                val secondDrawable =
                                    (second as ImageSourceState.Result).drawable
                                if (secondDrawable == null) {
                                    setImageResource(thirdDrawableResId)
                                } else {
                                    setImageDrawable(secondDrawable)
                                }
                            }
                        }
                    } else {
                        setImageDrawable(drawable)
                    }
                }
                is ImageSourceState.Init -> {
                    setImageResource(thirdDrawableResId)
                }
                is ImageSourceState.Cleared -> {
                    setImageResource(thirdDrawableResId)
                }
            }
        }
    }

    @Suppress("WeakerAccess")
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    @Suppress("WeakerAccess")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    @Suppress("WeakerAccess")
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Index 0 is the first attribute of the styleable. When it is absent, the common_m8
        // dimension is used as the size. The typed array must be recycled after reading.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EtAvatarImageView)
        val imageSize = typedArray.getDimensionPixelSize(
            0,
            resources.getDimensionPixelOffset(R.dimen.common_m8)
        )
        typedArray.recycle()

        // Both loads are cropped to a circle and requested at imageSize square, with the disk
        // cache off and the memory cache left on.
        reqOptions = RequestOptions()
            .circleCrop()
            .override(imageSize)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        // Both targets report imageSize for width and height. If the resolved size is 0,
        // EtBaseTarget.getSize throws when a load asks for it.
        firstAvatarTarget = object : EtBaseTarget<Drawable>(imageSize, imageSize) {
            override fun setResource(resource: Drawable?) {
                resultImage.first = ImageSourceState.Result(resource)
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                // The base call does nothing. Setting Init makes the view show the bundled
                // resource while the URL loads.
                super.onLoadStarted(placeholder)
                resultImage.first = ImageSourceState.Init
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                resultImage.first = ImageSourceState.Cleared
            }
        }

        secondAvatarTarget = object : EtBaseTarget<Drawable>(imageSize, imageSize) {
            override fun setResource(resource: Drawable?) {
                resultImage.second = ImageSourceState.Result(resource)
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                super.onLoadStarted(placeholder)
                resultImage.second = ImageSourceState.Init
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                resultImage.second = ImageSourceState.Cleared
            }
        }
    }

    @Suppress("unused")
    fun clear() {
        imageLoader.clear(firstAvatarTarget)
        imageLoader.clear(secondAvatarTarget)
        // Assigning a new holder doesn't run the property setters, so this line by itself redraws
        // nothing.
        resultImage = ResultImage()
    }

    /**
     * Each call restarts both loads, including the default URL, so the fallback is always fetched
     * alongside the requested image.
     */
    fun loadImageUrl(url: String) {
        imageLoader.load(url)
            .apply(reqOptions)
            .into(firstAvatarTarget)
        imageLoader.load(defaultAvatarUrl)
            .apply(reqOptions)
            .into(secondAvatarTarget)
    }

}
