/*
 * Turns a Throwable into a default value picked by caseIndex, in the shape of an RxJava
 * error-to-value Function, so that a failed stream yields a fallback instead of an error. The
 * throwable is never inspected; only the index decides the result. The results are the Int 0, an
 * empty MemberXBaseRespVo, empty lists, a MemberXResponseBean, or defaults built by converting
 * freshly constructed response objects. Because the return type is Any?, each index must match the
 * element type of the stream it is attached to, or the later cast fails.
 */
package app.functions

import io.reactivex.functions.Function
import java.util.Collections
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsFocusRespVo
import net.lantetix.phone.app.model.data.responsevo.NewsPluginsRespVo
import net.lantetix.phone.app.model.data.responsevo.PrimaryAdRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toAd
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather
import net.lantetix.phone.app.model.data.responsevo.toNewsFocus
import net.lantetix.phone.app.model.data.responsevo.toNewsPlugins

class FallbackOnError(
    private val caseIndex: Int
) : Function<Throwable, Any?> {
    override fun apply(t: Throwable): Any? {
        return when (caseIndex) {
            // Indexes 0, 1, 23 and 24 all give the boxed Int 0.
            0 -> 0
            1 -> 0
            2 -> MemberXBaseRespVo()
            3 -> MemberXBaseRespVo()
            // Kotlin's emptyList and Java's Collections.emptyList both give an immutable empty
            // list, so either form satisfies a list-typed stream.
            4 -> emptyList<Any?>()
            5 -> emptyList<Any?>()
            6 -> {
                emptyList<Any?>()
            }
            7 -> {
                Collections.emptyList<Any>()
            }
            8 -> {
                // The fallback is whatever toNewsPlugins builds from a default-constructed
                // response. Indexes 14, 18 and 27 repeat this, and 10, 11, 17 and 21 do the same
                // through their own converters.
                NewsPluginsRespVo().toNewsPlugins()
            }
            9 -> {
                Collections.emptyList<Any>()
            }
            10 -> {
                WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
            }
            11 -> PrimaryAdRespVo().toAd()
            12 -> Collections.emptyList<Any>()
            13 -> {
                Collections.emptyList<Any>()
            }
            14 -> {
                NewsPluginsRespVo().toNewsPlugins()
            }
            15 -> {
                emptyList<Any?>()
            }
            16 -> {
                Collections.emptyList<Any>()
            }
            17 -> {
                NewsFocusRespVo().toNewsFocus()
            }
            18 -> {
                NewsPluginsRespVo().toNewsPlugins()
            }
            19 -> {
                emptyList<Any?>()
            }
            20 -> {
                Collections.emptyList<Any>()
            }
            21 -> {
                NewsFocusRespVo().toNewsFocus()
            }
            22 -> MemberXResponseBean("", "")
            23 -> {
                0
            }
            24 -> {
                0
            }
            25 -> {
                emptyList<Any?>()
            }
            26 -> {
                Collections.emptyList<Any>()
            }
            27 -> {
                NewsPluginsRespVo().toNewsPlugins()
            }
            28 -> {
                Collections.emptyList<Any>()
            }
            else -> {
                // Any unlisted index, including a negative one, falls back to an empty list.
                Collections.emptyList<Any>()
            }
        }
    }
}
