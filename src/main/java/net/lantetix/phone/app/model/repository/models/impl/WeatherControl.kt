/*
 * Decides whether weather should be shown by comparing the day period saved in preferences with
 * the current one from IDayPeriodModel. The needShow flag lives in the companion object, so every
 * instance shares it. Once set, it stays true until reset() is called. resetPeriod stores the
 * current period, so later checks within the same period do not set the flag again.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.common.etprovider.IEtPreference
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [])
class WeatherControl(
    @InjectedParam logTag: String
) : IWeatherControl, KoinComponent {

    private val etPreference: IEtPreference
            by inject()

    private val dayPeriodModel: IDayPeriodModel
            by inject { parametersOf(logTag) }
    companion object{
        private var needShow = false
        fun reset(){
            needShow=false
        }
    }


    override val isNeedShow: Boolean get() {
        if (!needShow && etPreference.app().appWeatherLastDayPeriod != dayPeriodModel.getDayPeriod()) {
            needShow = true
        }
        return needShow
    }

    override fun resetPeriod() {
        etPreference.app().appWeatherLastDayPeriod = dayPeriodModel.getDayPeriod()
    }
}
