package net.lantetix.phone.kotlin.extension

import android.widget.TextView

/**
 * Use this to adjust the size of TopCompoundDrawables.
 * Remember to call this only after you do `textView.setCompoundDrawables()`
 *
 * Note:
 *      The size should be in Pixels NOT DPs.
 */
fun TextView.setTopCompoundDrawablesWithSize(width: Int, height: Int) {
    val drawable = compoundDrawables[1] // 0: LEFT, 1: TOP, 2: RIGHT, 3: Bottom

    // do resize only when drawable is set
    if (drawable != null) {
        // setCompoundDrawables uses the drawable's current bounds, so they are set before the
        // drawable is assigned again.
        drawable.setBounds(0, 0, width, height)
        setCompoundDrawables(compoundDrawables[0], drawable, compoundDrawables[2], compoundDrawables[3])
    }
}
