/*
 * Wraps common Context lookups for toasts, colors, dimensions and drawables. All four toast
 * functions go through makeToast, which skips blank text and builds the toast on the application
 * context. The dimension and drawable helpers treat resource id 0 as "no resource" rather than
 * looking it up.
 */
package net.lantetix.module.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

fun Context.showLongToast(text: String?): Toast? {
    return makeToast(this, Toast.LENGTH_LONG, text)
}

fun Context.showToast(text: String?): Toast? {
    return makeToast(this, Toast.LENGTH_SHORT, text)
}

fun Context.showLongToast(@StringRes resId: Int): Toast? {
    return makeToast(this, Toast.LENGTH_LONG, getText(resId))
}

fun Context.showToast(@StringRes resId: Int): Toast? {
    return makeToast(this, Toast.LENGTH_SHORT, getText(resId))
}

fun makeToast(context: Context, durationLong: Int, text: CharSequence?): Toast? {
    // Null, empty or whitespace-only text shows nothing and returns null, and this includes a
    // string resource that resolves to blank text.
    return if (text.isNullOrBlank()) {
        null
    } else {
        // The toast is shown before it is returned, so the caller gets a toast that is already on
        // screen.
        Toast.makeText(context.applicationContext, text, durationLong).apply {
            show()
        }
    }
}

// 取得element color
@ColorInt
fun Context.getColorById(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

/**
 * 取得element 尺寸(px)
 */
@Px
fun Context.getDimensionPixelSizeById(@DimenRes id: Int): Int {
    // A zero id returns 0 px and skips the resources lookup.
    if (id == 0) {
        return 0
    }
    return resources.getDimensionPixelSize(id)
}

/**
 * get drawable by resource id
 *
 * @param resId drawable resource id
 * @return [Drawable], if resource id is 0, return null
 */
fun Context.getDrawableById(@DrawableRes resId: Int): Drawable? {
    if (resId == 0) {
        return null
    }
    return ContextCompat.getDrawable(this, resId)
}

/**
 * resources.configuration.densityDpi未滿320的機種，判斷為小於720P
 */
val Context.isSmallerThan720P: Boolean
    get() {
        val display = resources.configuration.densityDpi
        // A densityDpi of 240 counts as smaller than 720P, but 320 itself does not.
        return display < 320
    }
