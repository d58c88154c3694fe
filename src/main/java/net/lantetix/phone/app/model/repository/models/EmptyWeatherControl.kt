package net.lantetix.phone.app.model.repository.models

/**
 * A weather control that puts no limit on showing the weather: it is always shown.
 */
class EmptyWeatherControl : IWeatherControl {
    override fun resetPeriod() {
    }

    override val isNeedShow: Boolean = true
}
