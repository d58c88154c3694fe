package app.functions

import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.data.responsevo.toNewsPlugins
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.data.responsevo.FrCommon001RespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toAddressItem
import net.lantetix.phone.app.model.data.responsevo.toTab

// Replaces an error with an empty fallback value, chosen by kind.
class ErrorFallbackFunction2(private val kind: Int) : Function<Throwable, Any?> {
    /**
     * Kinds 0 to 13 pick a fixed empty value, and several kinds share one; any other kind falls
     * through to an empty tab of type 6.
     */
    override fun apply(e: Throwable): Any? = when (kind) {
        0 -> NewsPluginsRespVo().toNewsPlugins()
        // Weather falls back to seven empty daily entries rather than an empty list, so callers
        // still get a full list.
        1 -> List(7) { WeatherRespVo.DailyWeatherRespVo().toDailyWeather() }
        2 -> emptyList<Any>()
        3 -> NewsFocusRespVo().toNewsFocus()
        4 -> TarotRepository.TarotData.ERROR
        5 -> emptyList<Any>()
        6 -> NewsFocusRespVo().toNewsFocus()
        7 -> TarotRepository.TarotData.ERROR
        8 -> emptyList<Any>()
        9 -> NewsFocusRespVo().toNewsFocus()
        10 -> NewsPluginsRespVo().toNewsPlugins()
        11 -> emptyList<Any>()
        12 -> emptyList<Any>()
        13 -> FrCommon001RespVo().toAddressItem()
        else -> TabMenuRespVo.TabRespVo().toTab(6)
    }
}
