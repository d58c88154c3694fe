/*
 * Packs the current day number and a day/night digit into one Long. needQueryAd-style checks can
 * then compare whole values while isDayTimePeriod reads the last digit.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

/**
 * Implementation of [IDayPeriodModel].
 *
 * @param logTag The log tag passed from [InjectedParam].
 */
@Factory(binds = [IDayPeriodModel::class])
class DayPeriodModel(
    @InjectedParam logTag: String
) : BaseModel(logTag),
    IDayPeriodModel {

    override fun getDayPeriod(): Long {
        val timeInMillis = DateTimeUtils.getTodayTimeInMillis(true)
        // Whole days since the epoch. For example, 19000 days at night gives 19000 * 10 + 1 =
        // 190001.
        val dateOfDayTimeInMillis = timeInMillis / (1000L * 60 * 60 * 24)
        return dateOfDayTimeInMillis * 10L + getPeriod()
    }

    override fun getPeriod(): Long {
        val localDateTime = DateTimeUtils.getCurrentLocalDateTime("GMT+8")
        val hour = localDateTime.hour
        // Hours 5 through 17 in GMT+8 count as daytime, and every other hour is night.
        return if (hour >= 5 && hour < 18) PERIOD_DAYTIME else PERIOD_NIGHTTIME
    }

    override fun isDayTimePeriod(period: Long): Boolean {
        // Takes the last decimal digit written by getDayPeriod. For example, 190001 % 10 = 1,
        // which is night.
        return (period % 10L) == 0L
    }

    companion object {
        const val PERIOD_DAYTIME = 0L
        const val PERIOD_NIGHTTIME = 1L
    }
}
