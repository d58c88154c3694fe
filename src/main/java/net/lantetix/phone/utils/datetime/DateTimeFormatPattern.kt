/*
 * Defines a closed set of date, date-time and time format strings in three sealed groups, so
 * callers can match on the group exhaustively; each entry has a full pattern and, for some, a
 * shorter form without the year.
 */
package net.lantetix.phone.utils.datetime

/**
 * thisYearPattern stays null for DatePattern4, DateTomorrow, DateTimePatternWithZone and every
 * TimePattern.
 */
sealed class DateTimeFormatPattern(open val pattern: String, open val thisYearPattern: String? = null) {
    sealed class DatePattern(override val pattern: String, override val thisYearPattern: String? = null) : DateTimeFormatPattern(pattern, thisYearPattern)

    data object DatePattern1 : DatePattern("yyyy-MM-dd", "MM-dd")
    data object DatePattern2 : DatePattern("yyyy-MM-dd EE", "MM-dd EE")
    data object DatePattern3 : DatePattern("yyyyMMdd", "MMdd")
    data object DatePattern4 : DatePattern("EE\nM/dd")
    data object DateTomorrow : DatePattern("明天\nM/dd")

    sealed class DateTimePattern(override val pattern: String, override val thisYearPattern: String? = null) : DateTimeFormatPattern(pattern, thisYearPattern)

    data object DateTimePattern1 : DateTimePattern("yyyy-MM-dd HH:mm", "MM-dd HH:mm")
    data object DateTimePattern2 : DateTimePattern("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss")
    data object DateTimePatternWithZone : DateTimePattern("EEE, dd MMM yyyy HH:mm:ss z")

    sealed class TimePattern(override val pattern: String) : DateTimeFormatPattern(pattern)

    data object TimePattern1 : TimePattern("HH:mm")
    data object TimePattern2 : TimePattern("HH:mm:ss")
    /**
     * The milliseconds follow a colon, e.g. 09:05:03:042.
     */
    data object TimePattern3 : TimePattern("HH:mm:ss:SSS")
}
