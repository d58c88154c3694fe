/*
 * Turns an image-load result into a call to Main.onScreenImageLoaded, forwarding the views,
 * placeholder, tag, pair and the three Ref boxes given at construction. The Ref objects are
 * mutable holders, so anything that function writes through them is seen by every other holder of
 * the same boxes.
 */
package net.lantetix.phone.app.view.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * Callback invoked with the loaded drawable.
 */
class MainImageLoadCallback(
    private val tag: String,
    private val randomHri: Pair<String, String?>,
    private val firstRef: Ref.ObjectRef<Any?>,
    private val secondRef: Ref.ObjectRef<Any?>,
    private val flagRef: Ref.BooleanRef,
    private val main: Main,
    private val thumbView: ImageView,
    private val coverView: ImageView,
    private val placeholder: ColorDrawable,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(img: Any?) {
        // Both branches pass identical arguments, so kind does not change the outcome. A null or
        // non-Drawable img fails at the cast.
        when (kind) {
            0 -> Main.onScreenImageLoaded(
                placeholder,
                img as Drawable,
                thumbView,
                coverView,
                tag,
                randomHri,
                flagRef,
                firstRef,
                secondRef,
                main,
            )

            else -> Main.onScreenImageLoaded(
                placeholder,
                img as Drawable,
                thumbView,
                coverView,
                tag,
                randomHri,
                flagRef,
                firstRef,
                secondRef,
                main,
            )
        }
    }
}
