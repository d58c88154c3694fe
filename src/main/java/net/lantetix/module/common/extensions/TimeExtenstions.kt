/*
 * Converts between seconds and milliseconds, with null read as zero or as a default, and builds a
 * countdown label. The millisecond value is formatted as mm:ss, or as a localized minutes and
 * seconds string, and inserted into a string resource. Only that inserted part is then colored and
 * made bold.
 */
package net.lantetix.module.common.extensions

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import net.lantetix.module.common.R
import net.lantetix.module.utils.EtEnvironment
import java.util.concurrent.TimeUnit

fun Long?.millisToSec() = (this ?: 0) / 1000
/**
 * Null gives defaultValue, and any other value is multiplied by 1000.
 */
fun Long?.secToMillis(defaultValue: Long = 0) = this.run { this?.let { 1000 * it } } ?: defaultValue

fun Long.toCountDownSpannableString(
    context: Context,
    @StringRes contextStrResId: Int,
    @ColorRes color: Int,
    unitSymbolToText: Boolean = false
): SpannableString {
    // Minutes are the total and are not capped at 60, so 3,725,000 ms gives "62" and "05", shown
    // as "62:05".
    val minutes = String.format(
        "%02d",
        TimeUnit.MILLISECONDS.toMinutes(this)
    )
    val seconds = String.format(
        "%02d",
        TimeUnit.MILLISECONDS.toSeconds(this % TimeUnit.MINUTES.toMillis(1))
    )

    val countDownTime =
        if (unitSymbolToText) context.getString(R.string.module_common_minutes_seconds, minutes, seconds)
        else "$minutes:$seconds"

    val fullTime = context.getString(contextStrResId, countDownTime)
    SpannableString(fullTime).let { sp ->
        val start = fullTime.indexOf(countDownTime)
        val end = start + countDownTime.length
        // indexOf finds the first match, so if the template text does not contain the time, no
        // span is applied.
        if (start != -1) {
            sp.setSpan(
                ForegroundColorSpan(context.getColorById(color)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // When the check passes, the time is drawn in bold Noto Sans through
            // TypefaceSpan(Typeface), a constructor added in API 28. Otherwise only a bold style
            // is applied to the current font.
            if (EtEnvironment.isAtLeastVersionP()) {
                val typeface = Typeface.create(
                    ResourcesCompat.getFont(context, R.font.noto_sans_bold),
                    Typeface.BOLD
                )
                sp.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                sp.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return sp
    }
}
