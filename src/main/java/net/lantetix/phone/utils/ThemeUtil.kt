/*
 * Reads action bar values from an activity's theme, returning 0 when the theme does not define the
 * attribute.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.util.TypedValue

object ThemeUtil {

    fun getActionBarHeight(activity: Activity): Int {

        val typeValue = TypedValue()
        val exist = activity.theme.resolveAttribute(android.R.attr.actionBarSize, typeValue, true)

        return if (exist) {
            // actionBarSize is stored as complex dimension data, so it is converted to pixels with
            // the activity's display metrics.
            TypedValue.complexToDimensionPixelSize(typeValue.data, activity.resources.displayMetrics)
        } else {
            0
        }
    }

    fun getNavigationIconResId(activity: Activity): Int {
        val typeValue = TypedValue()
        val exist = activity.theme.resolveAttribute(android.R.attr.homeAsUpIndicator, typeValue, true)

        return if (exist) {
            typeValue.resourceId
        } else {
            0
        }
    }
}
