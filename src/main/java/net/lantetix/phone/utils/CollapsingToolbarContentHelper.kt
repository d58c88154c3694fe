/*
 * Holds the styling that a collapsing toolbar switches between: a back arrow tinted white for the
 * expanded bar, a back arrow tinted in the brand color for the collapsed bar, and a dark-mode
 * flag. The helper passes itself to AppBarOffsetListener, whose listener the caller attaches to an
 * AppBarLayout. The two optional callbacks are stored for that use and are not called in this
 * class.
 */
package net.lantetix.phone.utils

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.AppBarLayout
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.AppBarOffsetListener

class CollapsingToolbarContentHelper constructor(context: Context, isDarkMode: Boolean, val onDrawableChanged: ((Drawable?) -> Unit)? = null, val onColorResChanged: ((Int) -> Unit)? = null) {

    /**
     * Either drawable is null when ContextCompat cannot load the resource, and in that case the
     * apply block does not run.
     */
    val expandedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material)?.apply {
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.snow_white), PorterDuff.Mode.SRC_IN)
    }

    val collapsedDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_material)?.apply {
        colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.common_brand), PorterDuff.Mode.SRC_IN)
    }

    /** In dark mode the bar keeps its expanded (white) style when collapsed. */
    val keepExpandedStyle: Boolean = isDarkMode

    val offsetChangedListener: AppBarLayout.OnOffsetChangedListener = AppBarOffsetListener(this, 2)
}
