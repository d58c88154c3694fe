/*
 * Exposes whether weather should show, plus a call that resets its period.
 */
package net.lantetix.phone.app.model.repository.models

interface IWeatherControl {
    fun resetPeriod()
    val isNeedShow: Boolean
}
