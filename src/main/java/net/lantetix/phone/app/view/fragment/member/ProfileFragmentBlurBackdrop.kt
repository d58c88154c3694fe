/*
 * Builds a blurred header backdrop from a drawable in two Glide steps. It first does a blocking
 * center-crop to the header size, then runs an asynchronous blur whose result goes to a
 * ProfileFragmentActionListener.
 */
package net.lantetix.phone.app.view.fragment.member

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 使用背景 blur 效果
 */
internal class ProfileFragmentBlurBackdrop(
    private val fragment: ProfileFragment,
    private val drawable: Drawable,
    private val width: Int,
    private val height: Int
) : Runnable {
    override fun run() {
        // get() blocks until the cropped drawable is ready, so this runnable has to run off the
        // main thread.
        val drawableCrop: Drawable = fragment.imageLoader.load(drawable)
            .centerCrop()
            .submit(width, height)
            .get()
        // BlurTransformation takes radius 6 and sampling 1, applied to the already cropped image.
        fragment.imageLoader.load(drawableCrop)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(6, 1)))
            .listener(ProfileFragmentActionListener(fragment, 0))
            .submit()
    }
}
