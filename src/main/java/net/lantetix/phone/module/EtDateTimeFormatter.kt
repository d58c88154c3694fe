/*
 * Formats epoch-millisecond times and LocalDates with a pattern-based DateTimeFormatter bound to
 * one zone, parses strings back, and renders recent past times as relative text from string
 * resources. formatTimeAgoInThreeDays tries formatRelativeTime, which uses minutes or hours under
 * a day and getRelativeDate's calendar-day words beyond that, then falls back to
 * formatWithThisYearPattern on null. The clock supplies every "now", and failures become an empty
 * string, null or 0L.
 */
package net.lantetix.phone.module

import java.time.Clock
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale
import kotlin.math.abs
import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * clock defaults to the system clock in zoneId, but LocalDate.now(clock) uses the clock's own
 * zone, so a clock in another zone shifts today and same-year decisions against the formatter
 * zone.
 */
open class EtDateTimeFormatter(
    formatPattern: DateTimeFormatPattern,
    locale: Locale = EtDateTime.SERVER_LOCALE,
    zoneId: ZoneId = ZoneId.systemDefault(),
    private val clock: Clock = Clock.system(zoneId)
) : KoinComponent {

    // region member
    private val formatter: DateTimeFormatter by lazy {
        // withZone lets the formatter print Instants, which carry no zone, and supplies the zone
        // when parsing to an Instant.
        DateTimeFormatter.ofPattern(formatPattern.pattern, locale)
            .withZone(zoneId)
    }
    private val yearFormatter: DateTimeFormatter by lazy {
        // Without a thisYearPattern this equals the full pattern, so same-year output matches
        // formatter.
        DateTimeFormatter.ofPattern(formatPattern.thisYearPattern ?: formatPattern.pattern, locale)
            .withZone(zoneId)
    }
    val stringRes by inject<IEtStringRes>()

    /**
     * Each text is read from the Koin-injected stringRes once, on first use, then cached.
     */
    private val justNowText: String by lazy { stringRes.toString(R.string.main_msg_nomal_just_now) }

    private val minutesAgoText: String by lazy { stringRes.toString(R.string.main_msg_nomal_minutes_ago) }

    private val hoursAgoText: String by lazy { stringRes.toString(R.string.main_msg_nomal_hours_ago) }

    private val daysAgoText: String by lazy { stringRes.toString(R.string.main_msg_nomal_days_ago) }

    private val yesterdayText: String by lazy { stringRes.toString(R.string.main_msg_nomal_yesterday) }

    private val todayText: String by lazy { stringRes.toString(R.string.main_msg_nomal_today) }

    private val tomorrowText: String by lazy { stringRes.toString(R.string.main_msg_nomal_tomorrow) }
    //endregion

    open fun format(timeInMillis: Long): String {
        return try {
            val instant = Instant.ofEpochMilli(timeInMillis)
            formatter.format(instant)
        } catch (e: DateTimeException) {
            ""
        }
    }

    fun formatFromLocalDate(date: LocalDate): String {
        return try {
            // A pattern needing time-of-day fields cannot print a LocalDate, and that
            // DateTimeException becomes an empty string.
            formatter.format(date)
        } catch (e: DateTimeException) {
            ""
        }
    }

    /**
     * 距離現在幾天內的時間都以文字顯示，否則用數字格式顯示；只顯示獲取的 time 有時間的訊息
     * 比如時間是 2019 年 9 月 25 日 而現在時間是 2019 年 9 月 27 日，將顯示 "2天前"；現在時間是10月13日，將顯示 "2019年09月25日"
     */
    fun formatTimeAgoInThreeDays(timeInMillis: Long): String = try {
        // Null from the relative step, for future times or ones three or more days old, selects
        // the pattern format; any exception yields an empty string.
        formatRelativeTime(timeInMillis)
                ?: formatWithThisYearPattern(timeInMillis)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    fun formatWithThisYearPattern(timeInMillis: Long): String {
        return try {
            val instant = Instant.ofEpochMilli(timeInMillis)
            val zonedDateTime = instant.atZone(formatter.zone)
            val requestLocalDate = zonedDateTime.toLocalDate()
            val nowLocalDate = LocalDate.now(clock)
            // Years are compared in the formatter zone: with now in year N, a time in N uses
            // yearFormatter and one in N-1 uses formatter.
            val isSameYear = requestLocalDate.year == nowLocalDate.year
            if (isSameYear)
                yearFormatter.format(instant)
            else
                formatter.format(instant)
        } catch (e: DateTimeException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 三天內的時間以相對時間文字顯示，超過三天或在未來則回傳 null
     */
    fun formatRelativeTime(timeInMillis: Long): String? {
        val currentTime = Instant.now(clock).toEpochMilli()
        val offsetTime = currentTime - timeInMillis
        val oneMin = 1000 * 60
        val oneHour = oneMin * 60
        // Int constants of 60,000, 3,600,000 and 259,200,000 ms, widened to Long when compared
        // with offsetTime.
        val threeDays = 24 * oneHour * 3
        // A future time gives a negative offset and returns null, as does three days or more; an
        // offset of 150,000 ms gives 150,000 / 60,000 = 2 minutes.
        return if (offsetTime in 0 until threeDays) {
            when {
                offsetTime < oneMin -> justNowText
                offsetTime < oneHour -> "${(offsetTime / oneMin)} $minutesAgoText"
                // From 24 to under 72 hours calendar days decide, so 30 hours ago reads as
                // yesterday or two days ago depending on the time of day.
                offsetTime < oneHour * 24 -> "${(offsetTime / oneHour)} $hoursAgoText"
                else -> getRelativeDate(timeInMillis, relativeInDays = 3)
            }
        } else {
            null
        }
    }

    /**
     * 距離現在 relativeInDays 天內的時間會以 yysterday / today / tomorrow 字串格式顯示
     */
    fun getRelativeDate(timeInMillis: Long, relativeInDays: Int): String? {
        val currentLocalDate = LocalDate.now(clock)
        val zonedDateTime =
                Instant.ofEpochMilli(timeInMillis).atZone(formatter.zone).toLocalDate()
        val period: Period = currentLocalDate.until(zonedDateTime)
        // Only the Period's day component is read; for dates at most three days apart the month
        // and year parts are zero, so it holds the whole difference.
        val periodInDays = period.days
        return when {
            periodInDays == 1 -> tomorrowText
            periodInDays == 0 -> todayText
            periodInDays == -1 -> yesterdayText
            // Covers -2 down to -relativeInDays, e.g. -2 gives "2 " plus daysAgoText; later future
            // dates and older ones return null.
            periodInDays < 0 && abs(periodInDays) <= relativeInDays -> "${-periodInDays} $daysAgoText"
            else -> null
        }
    }

    fun getLocalDate(dateStr: String): LocalDate? {
        return try {
            // The whole string must match the pattern and yield a full date, otherwise null.
            LocalDate.parse(dateStr, formatter)
        } catch (e: DateTimeParseException) {
            null
        }
    }

    fun parseDate(dateStr: String): Long {
        return try {
            // Start of the parsed day in the formatter zone; a mismatch returns 0L.
            LocalDate.parse(dateStr, formatter)
                    .atStartOfDay(formatter.zone)
                    .toInstant()
                    .toEpochMilli()
        } catch (e: DateTimeParseException) {
            0L
        }
    }

    fun parseDateTime(dateTimeStr: String): Long {
        return try {
            // Instant.from needs both date and time, so a date-only pattern throws here and yields
            // 0L.
            Instant.from(formatter.parse(dateTimeStr))
                    .toEpochMilli()
        } catch (e: DateTimeException) {
            0L
        }
    }

    companion object {
        fun createBirthdayDateTimeFormatter(): EtDateTimeFormatter =
            EtDateTimeFormatter(DateTimeFormatPattern.DatePattern1)

        fun createDefaultDateTimeFormatter(): EtDateTimeFormatter =
            EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1)
    }
}
