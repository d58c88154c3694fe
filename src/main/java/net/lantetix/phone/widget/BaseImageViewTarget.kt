/*
 * Glide target that passes each loaded resource to the subclass's setResource. When
 * autoStartAnimation is on, it also starts resources that are Animatable. Failed loads and cleared
 * requests pass null so the subclass empties its view.
 */
package net.lantetix.phone.widget

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import net.lantetix.phone.widget.interfaces.IBaseTarget

/**
 *  慣用的圖片顯示[com.bumptech.glide.request.target.Target]，自動將原先要執行的[IBaseTarget]行為塞在裡頭了
 */
abstract class BaseImageViewTarget<T : ImageView, Z : Any>(view: T) : CustomViewTarget<T, Z>(view),
    IBaseTarget {
    internal var autoStartAnimation = true

    override fun setAutoStartAnimation(autoStartAnimation: Boolean) {
        this.autoStartAnimation = autoStartAnimation
    }

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        setResource(resource)
        // The flag is read on each load, so calling setAutoStartAnimation affects only loads that
        // finish afterwards.
        if (autoStartAnimation && resource is Animatable) {
            resource.start()
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The error drawable is not shown; the view just receives null.
        setResource(null)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        setResource(null)
    }

    abstract fun setResource(resource: Z?)
}
