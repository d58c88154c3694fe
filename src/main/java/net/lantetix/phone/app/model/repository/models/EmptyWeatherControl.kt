package net.lantetix.phone.app.model.repository.models

/**
 * A weather control that never asks for the weather to be shown.
 */
class EmptyWeatherControl : IWeatherControl {
    override fun resetPeriod() {
    }

    override val isNeedShow: Boolean = false
}
