/*
 * Combines two RxJava results by inserting the second at the front of the first, which must be a
 * mutable list. Type 0 inserts a daily-weather bean; other types wrap the second value, a list of
 * adapter data, in AdapterDataListBean.
 */
package app.functions

import net.lantetix.phone.common.adapterdata.AdapterData
import io.reactivex.functions.BiFunction

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

class WeatherListCombiner(private val repository: WeatherRepository, private val type: Int) : BiFunction<Any, Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: Any, t2: Any): Any {
        return when (type) {
            0 -> {
                val weather = t2 as DailyWeatherBean
                (t1 as MutableList<Any>).apply {
                    // Inserts in place and returns the same list object, so the upstream list
                    // itself changes.
                    add(0, weather)
                }
            }
            else -> {
                (t1 as MutableList<Any>).apply {
                    add(0, AdapterDataListBean(80, t2 as List<AdapterData>))
                }
            }
        }
    }
}
