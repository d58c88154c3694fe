/*
 * Adapts Glide's Target to a fixed size and funnels ready, failed and cleared outcomes into one
 * abstract setResource. A null argument means failure or clearing unless a subclass overrides
 * onResourceCleared. Lifecycle and size-callback hooks are no-ops. The request that Glide assigns
 * is stored so Glide can read it back.
 */
package net.lantetix.phone.widget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import net.lantetix.phone.widget.interfaces.IBaseTarget

abstract class EtBaseTarget<Z : Any> : Target<Z>, IBaseTarget {

    private var autoStartAnimation = true

    private val width: Int
    private val height: Int
    private var request: Request? = null

    /**
     * SIZE_ORIGINAL asks Glide for the image's own dimensions.
     */
    constructor() {
        width = Target.SIZE_ORIGINAL
        height = Target.SIZE_ORIGINAL
    }

    constructor(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    final override fun getSize(cb: SizeReadyCallback) {
        // Each dimension must be greater than 0 or equal to SIZE_ORIGINAL. For example, (48, 48)
        // passes and (0, 0) throws. The size is reported synchronously, so removeCallback has no
        // pending callback to drop.
        if (!Util.isValidDimensions(width, height))
            throw IllegalArgumentException(
                "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" +
                    " width: $width and height: $height, either provide dimensions in the" +
                    " constructor or call override()"
            )
        cb.onSizeReady(width, height)
    }

    override fun onStart() {
        // do nothing
    }

    override fun onStop() {
        // do nothing
    }

    override fun onDestroy() {
        // do nothing
    }

    override fun removeCallback(cb: SizeReadyCallback) {
        // do nothing
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        // do nothing
    }

    override fun onLoadFailed(placeholder: Drawable?) {
        setResource(null)
    }

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        setResource(resource)
        // Animated drawables such as GIFs start playing unless setAutoStartAnimation(false) was
        // called.
        if (autoStartAnimation && resource is Animatable) {
            resource.start()
        }
    }

    /**
     * Open so subclasses can tell clearing apart from failure, as EtAvatarImageView does with its
     * Cleared state.
     */
    open fun onResourceCleared(placeholder: Drawable?) {
        setResource(null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        onResourceCleared(placeholder)
    }

    override fun setAutoStartAnimation(autoStart: Boolean) {
        this.autoStartAnimation = autoStart
    }

    override fun getRequest(): Request? {
        return request
    }

    override fun setRequest(request: Request?) {
        this.request = request
    }

    protected abstract fun setResource(resource: Z?)

}
