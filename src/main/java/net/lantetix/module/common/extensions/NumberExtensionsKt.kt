/*
 * Formats integers for display. It zero-pads months and days, caps counts at forms like "99+", and
 * compacts large counts in toCountRule, which the read, comment and mood formatters share.
 */
package net.lantetix.module.common.extensions

fun Int.toHaveReadCount(): String {
    // toCountRule returns null for zero or negative values, and those are shown here as "0".
    return toCountRule() ?: "0"
}

/**
 * 未滿十前面補0
 */
fun Int.toMonth(): String {
    return if (this >= 10) toString() else "0$this"
}

/**
 * 未滿十前面補0
 */
fun Int.toDay(): String {
    return if (this >= 10) toString() else "0$this"
}

/**
 * 限制最大99次, 超過99只顯示99+
 */
fun Int.toLimitCountText(upperLimit: Int = 99): String {
    return when {
        // With the default limit, 0 or below shows "0", 99 shows "99" and 100 shows "99+".
        this <= 0 -> "0"
        this > upperLimit -> "$upperLimit+"
        else -> toString()
    }
}

/**
 * 限制最大99次, 超過99只顯示99+ 並用"()"包起來
 */
fun Int.toLimitCountTextWithBrackets(upperLimit: Int = 99): String {
    return "(${toLimitCountText(upperLimit)})"
}

fun Int.isCanTabAppear(): Boolean {
    return this >= 2
}

fun Int.toCommentCount(): String? {
    return toCountRule()
}

fun Int.toMoodCount(): String? {
    return toCountRule()
}

fun Int.toCountRule(): String? {
    return if (this > 99900) {
        "99.9k+"
    } else if (this > 999) {
        // Rounds to the nearest hundred. For example, 1250 gives 13 hundreds and shows "1.3k",
        // while 2040 gives 20 and shows "2k".
        val hundreds = (this + 50) / 100
        val thousands = hundreds / 10
        val decimal = hundreds % 10

        if (thousands < 100) {
            if (decimal == 0) {
                "${thousands}k"
            } else {
                "$thousands.${decimal}k"
            }
        } else {
            "99.9k+"
        }
    } else if (this > 0) {
        toString()
    } else {
        null
    }
}
