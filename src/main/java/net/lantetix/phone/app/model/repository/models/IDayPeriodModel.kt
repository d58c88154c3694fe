/*
 * Declares period values as Longs and a check of whether a period is daytime.
 */
package net.lantetix.phone.app.model.repository.models

interface IDayPeriodModel {
    fun getDayPeriod(): Long
    fun getPeriod(): Long
    fun isDayTimePeriod(period: Long): Boolean
}
