/*
 * Turns the current instant into wall-clock dates and times in either the fixed GMT+8 server zone
 * or the device zone, and returns day starts and daily deadlines as epoch milliseconds. Each
 * method that reads the time takes a Clock, so a fixed clock can drive it. Several methods fall
 * back to 0L or a zeroed bean instead of throwing.
 */
package net.lantetix.phone.utils

import java.time.ZoneId
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeArithmeticException
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinTimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn
import net.lantetix.module.common.constants.EtDateTime
import net.lantetix.module.utils.extensions.parseTimeInHours
import net.lantetix.phone.app.model.data.bean.BirthdayBean
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.app.model.data.bean.HourTimeBean

object DateTimeUtils {

    @Suppress("PropertyName")
    private val TAG = DateTimeUtils::class.simpleName

    /**
     * Server time zone, GMT+8
     */
    val SERVER_TIME_ZONE = TimeZone.of("GMT+8")
    /**
     * Read once when the object is initialised, so a later change of the device zone is not picked
     * up while the process lives.
     */
    val DEVICE_TIME_ZONE = ZoneId.systemDefault().toKotlinTimeZone()

    fun parseTimeInHours(time: Long, hideHourIfZero: Boolean): String {
        return time.parseTimeInHours(hideHourIfZero, EtDateTime.SERVER_LOCALE)
    }

    fun getCurrentLocalDateTime(timeZoneId: String, clock: Clock = Clock.System): LocalDateTime {
        return clock.now().toLocalDateTime(TimeZone.of(timeZoneId))
    }

    fun getCurrentTimeInMillis(clock: Clock = Clock.System): Long {
        return clock.now().toEpochMilliseconds()
    }

    fun getTodayTimeInMillis(isServerZone: Boolean, clock: Clock = Clock.System): Long {
        val zone = if (isServerZone) SERVER_TIME_ZONE else DEVICE_TIME_ZONE

        val date = try {
            clock.todayIn(zone)
        } catch (e: DateTimeArithmeticException) {
            e.toString()
            return 0L
        }
        // This is midnight at the start of today in the chosen zone; in the server zone that
        // midnight falls at 16:00 UTC of the previous day.
        return date.atStartOfDayIn(zone).toEpochMilliseconds()
    }

    fun getTomorrowTimeInMillis(isServerZone: Boolean, clock: Clock = Clock.System): Long {
        return getDayStartTimeInMillis(1, isServerZone = isServerZone, clock = clock)
    }

    /**
     * days is added to today's date in the chosen zone before taking that day's start, so 1 gives
     * the next midnight and 7 the one a week on.
     */
    fun getDayStartTimeInMillis(days: Int, isServerZone: Boolean, clock: Clock): Long {
        val zone = if (isServerZone) SERVER_TIME_ZONE else DEVICE_TIME_ZONE

        val date = try {
            clock.todayIn(zone).plus(days, DateTimeUnit.DAY)
        } catch (e: DateTimeArithmeticException) {
            e.toString()
            return 0L
        }
        return date.atStartOfDayIn(zone).toEpochMilliseconds()
    }

    fun getOneWeekLaterTimeInMillis(isServerZone: Boolean, clock: Clock = Clock.System): Long {
        return getDayStartTimeInMillis(7, isServerZone = isServerZone, clock = clock)
    }

    /** The birthday as members see it; [month] counts from 0, as a DatePicker gives it. */
    fun birthdayFromDate(year: Int, month: Int, dayOfMonth: Int): String =
        EtDateTimeFormatter.createBirthdayDateTimeFormatter()
            .formatFromLocalDate(java.time.LocalDate.of(year, month + 1, dayOfMonth))

    fun getDefaultBirthday(clock: Clock = Clock.System): BirthdayBean {
        return try {
            // Counts back 18 years from today's device-zone date; the bean's month runs from 1 to
            // 12, unlike the 0-based month birthdayFromDate accepts.
            val oldDate = clock.now().toLocalDateTime(DEVICE_TIME_ZONE).date.minus(18, DateTimeUnit.YEAR)
            BirthdayBean(oldDate.year, oldDate.monthNumber, oldDate.dayOfMonth)
        } catch (e: DateTimeArithmeticException) {
            BirthdayBean(0, 0, 0)
        }
    }

    /**
     * 回傳最近(過去)的時間(UNIX timestamp)。例如 14:05：則 return 今天或昨天的 14:05。
     * @param hour 0 - 23
     * @param minute 0 - 59
     */
    fun getLastExpiredTime(hour: Int, minute: Int, clock: Clock = Clock.System): Long {
        return try {
            val zone = SERVER_TIME_ZONE
            val nowInServerZone = clock.now().toLocalDateTime(zone)
            // Both sides of the comparison below are GMT+8 wall-clock values, not device time.
            var expiredDateTime = nowInServerZone.date.atTime(hour, minute)

            // 如果「現在」比今天的到期時間早，則將到期日減去一天
            if (nowInServerZone < expiredDateTime) {
                // At 10:00 GMT+8 with 14:05, today's 14:05 is still ahead, so yesterday's 14:05 is
                // used; at exactly 14:05 today's is kept.
                expiredDateTime = expiredDateTime
                    .date.minus(1, DateTimeUnit.DAY)
                    .atTime(hour, minute)
            }

            expiredDateTime.toInstant(zone).toEpochMilliseconds()
        } catch (e: ArithmeticException) {
            "[getLastExpiredTime] $e"
            0L
        }
    }

    /**
     * 回傳最近的未來時間(UNIX timestamp)。例如 14:05：則 return 今天或明天的 14:05。
     * @param hour 0 - 23
     * @param minute 0 - 59
     */
    fun getNextExpiredTime(hour: Int, minute: Int, clock: Clock = Clock.System): Long {
        val zone = SERVER_TIME_ZONE
        val nowInServerZone = clock.now().toLocalDateTime(zone)

        // 取得比現在的時間點更未來的最近一天
        val expiredDateTime = try {
            val time = LocalTime(hour, minute)
            // isFuture is true when the target has already been reached today, which moves the
            // date to tomorrow. Seconds are ignored, so at 14:05:30 a target of 14:05 gives
            // tomorrow, while at 14:04:59 it gives today.
            val isFuture = hour < nowInServerZone.hour || (hour == nowInServerZone.hour && minute <= nowInServerZone.minute)
            val date = if (isFuture) {
                nowInServerZone.date.plus(1, DateTimeUnit.DAY)
            } else {
                nowInServerZone.date
            }

            LocalDateTime(date, time)
        } catch (e: IllegalArgumentException) {
            "[convertHourTimeToFutureDate] $e"
            // An out-of-range hour or minute makes LocalTime throw, and the result is then the
            // current moment rather than a deadline.
            nowInServerZone
        }.toInstant(zone).toEpochMilliseconds()

        return expiredDateTime
    }

    fun parseHourTime(hourTimeStr: String, defaultHour: Int, defaultMinute: Int): HourTimeBean {
        // "08:30" gives 8 and 30, "8" gives 8 and defaultMinute, and "x:30" gives defaultHour and
        // 30; parts after the second are ignored and no range check is made.
        val hourTime = hourTimeStr.split(":")
        val hour = hourTime.getOrNull(0)?.toIntOrNull() ?: defaultHour
        val minute = hourTime.getOrNull(1)?.toIntOrNull() ?: defaultMinute

        return HourTimeBean(hour, minute)
    }
}
