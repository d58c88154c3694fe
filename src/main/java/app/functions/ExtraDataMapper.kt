/*
 * Maps one upstream value for ExtraDataRepository by type: 0 adjusts the plugin bean to list-ad
 * support, 1 saves the selected city and then reads its cached week weather, and any other value
 * only reads the cache.
 */
package app.functions

import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.repository.repositories.impl.ExtraDataRepository

class ExtraDataMapper(
    val repository: ExtraDataRepository,
    val type: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = when (type) {
        0 -> {
            val bean = it as NewsPluginsBean
            // Plugin items of type 8 are dropped when list ads are not supported
            if (repository.config.supportListAd) bean else bean.copy(itemList = bean.itemList.filter { it.type != 8 })
        }
        1 -> {
            val selectedCity = it as String
            // Types 1 and above need weatherRepository to be set, or the !! throws
            // NullPointerException.
            repository.weatherRepository!!.saveSelectedCity(selectedCity)
            repository.weatherRepository!!.getWeekWeatherFromCache(selectedCity)
        }
        else -> {
            val currentCity = it as String
            repository.weatherRepository!!.getWeekWeatherFromCache(currentCity)
        }
    }
}
