/*
 * Stacks two circular image views in one frame, a foreground one that receives loaded images and a
 * background one that draws the default avatar. Both views share the stroke colour and width read
 * from the layout attributes. SwitcherImageViewTarget is the bridge to image loading: it writes
 * results into the foreground view and calls showForeground or showBackground, so only one of the
 * two is visible once a load has reported.
 */
package net.lantetix.phone.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import net.lantetix.phone.R

/**
 * Switches between a foreground [CircleImageView] and a background one showing the default avatar
 *
 */
class CircleImageViewSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val foregroundImageView: CircleImageView = CircleImageView(context)
    val backgroundImageView: CircleImageView = CircleImageView(context)

    init {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        addView(foregroundImageView, params)
        // Added second, the background view is drawn above the foreground while both are still
        // visible, before either show method runs.
        addView(backgroundImageView, params)

        // Index 0 falls back to the common_wh colour resource and index 1 to a zero stroke width.
        context.obtainStyledAttributes(attrs, R.styleable.CircleImageViewSwitcher).run {
            // index 0: stroke color, index 1: stroke width
            val resId = getResourceId(
                0,
                R.color.common_wh
            )
            val strokeWidth = getDimension(1, 0f)

            foregroundImageView.setStrokeColorResource(resId)
            backgroundImageView.setStrokeColorResource(resId)
            foregroundImageView.strokeWidth = strokeWidth
            backgroundImageView.strokeWidth = strokeWidth

            recycle()
        }

        backgroundImageView.drawDefaultAvatar()
    }

    fun setDescription(description: String) {
        foregroundImageView.description = description
        backgroundImageView.description = description
    }

    fun showBackground() {
        backgroundImageView.visibility = View.VISIBLE
        foregroundImageView.visibility = View.GONE
    }

    fun showForeground() {
        backgroundImageView.visibility = View.GONE
        foregroundImageView.visibility = View.VISIBLE
    }

    /**
     * Open so callers can subclass it. Every result lands in the foreground view; the background
     * view itself is never written here.
     */
    open class SwitcherImageViewTarget(private val switcher: CircleImageViewSwitcher) :
        BaseImageViewTarget<ImageView, Drawable>(switcher.foregroundImageView) {

        override fun setResource(resource: Drawable?) {
            // A null result hides the foreground and clears it, leaving the default avatar
            // showing.
            if (resource == null) {
                switcher.showBackground()
                view.setImageDrawable(null)
            } else {
                view.setImageDrawable(resource)
                switcher.showForeground()
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            // A null error drawable therefore falls back to the background avatar, while a
            // non-null one is shown in the foreground.
            setResource(errorDrawable)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            // Only the drawable changes here, so whichever of the two views is currently visible
            // stays visible.
            view.setImageDrawable(placeholder)
        }
    }
}
