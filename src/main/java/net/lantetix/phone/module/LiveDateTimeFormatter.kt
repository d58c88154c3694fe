/*
 * Formats epoch milliseconds for live content. When the base formatter gives a relative date
 * label, the result is that label followed by a time of day in the configured zone; otherwise the
 * base formatter's this-year pattern is used.
 */
package net.lantetix.phone.module

import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.util.Locale
import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern

class LiveDateTimeFormatter(
    locale: Locale = EtDateTime.SERVER_LOCALE,
    zoneId: ZoneId = ZoneId.systemDefault(),
    clock: Clock = Clock.system(zoneId),
) : EtDateTimeFormatter(
    DateTimeFormatPattern.DateTimePattern1,
    locale,
    zoneId,
    clock
) {
    private val tag = LiveDateTimeFormatter::class.simpleName

    /**
     * Built once, on first use, from the constructor's locale and zone.
     */
    private val dateTimeFormatter: Lazy<DateTimeFormatter> = lazy {
        DateTimeFormatterBuilder().apply {
            appendPattern(DateTimeFormatPattern.TimePattern2.pattern)
        }.toFormatter(locale).withZone(zoneId)
    }

    override fun format(timeInMillis: Long): String {
        // Any exception from either branch is logged, and an empty string is returned instead of
        // the exception propagating.
        return try {
            getRelativeDate(timeInMillis, 1)?.let { relativeDate ->
                val timeString = dateTimeFormatter.value.format(Instant.ofEpochMilli(timeInMillis))

                "$relativeDate $timeString"
            } ?: formatWithThisYearPattern(timeInMillis)
        } catch (e: Exception) {
            EtLog.e(tag, "[format] $e")
            ""
        }
    }
}
