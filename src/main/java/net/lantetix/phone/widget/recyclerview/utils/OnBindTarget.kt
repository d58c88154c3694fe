/*
 * Image target for a CircularPrefixView: a loaded drawable replaces any prefix text, while a
 * failed load shows the circle background with the subcategory title as the prefix.
 */
package net.lantetix.phone.widget.recyclerview.utils

import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.CircularPrefixView

class OnBindTarget(private val subcategoryBean: SubcategoryBean, view: CircularPrefixView) : BaseImageViewTarget<CircularPrefixView, Drawable>(view) {
    public override fun setResource(resource: Drawable?) {
        view.apply {
            setImageDrawable(resource)
            // Clearing the prefix keeps a title left by an earlier failed load from showing over
            // the icon.
            setPrefix(null)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.apply {
            setImageResource(R.drawable.bg_subcategory_circle)
            setPrefix(subcategoryBean.title)
        }
    }
}
