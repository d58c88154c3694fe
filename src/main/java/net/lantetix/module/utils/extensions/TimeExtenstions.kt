/*
 * Formats a millisecond duration as zero-padded clock text, as hours:minutes:seconds or
 * minutes:seconds.
 */
package net.lantetix.module.utils.extensions

import java.util.Locale
import java.util.concurrent.TimeUnit

fun Long.parseTimeInHours(hideHourIfZero: Boolean, locale: Locale = Locale.TAIWAN): String {
    // long milliseconds 轉成 hour minute second
    val hours = TimeUnit.MILLISECONDS.toHours(this)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this)
    // For example, 3,725,000 ms gives 1 hour, 62 total minutes and 3725 seconds, so second is 5
    // and minute is 2, yielding 01:02:05.
    val second = (seconds - TimeUnit.MINUTES.toSeconds(minutes)).toInt()
    val minute = (minutes - TimeUnit.HOURS.toMinutes(hours)).toInt()
    val hour = hours.toInt()
    // With hideHourIfZero, 125,000 ms prints 02:05 instead of 00:02:05.
    return if (hideHourIfZero && hour <= 0) {
        String.format(locale, "%02d:%02d", minute, second)
    } else {
        String.format(locale, "%02d:%02d:%02d", hour, minute, second)
    }
}

fun Long.parseTimeInMinutes(locale: Locale = Locale.TAIWAN): String {
    // long milliseconds 轉成 minute second
    val minutes = TimeUnit.MILLISECONDS.toMinutes(this)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(this)
    val second = (seconds - TimeUnit.MINUTES.toSeconds(minutes)).toInt()
    // Minutes are not wrapped at 60, so 3,725,000 ms prints 62:05.
    return String.format(locale, "%02d:%02d", minutes.toInt(), second)
}
