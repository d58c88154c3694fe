/*
 * Wraps a Kotlin Function1 as an RxJava Function. apply calls the wrapped function and casts its
 * result to the type selected by caseId before returning it as R. The per-case casts are to
 * nullable types, so a null result passes through. A non-null result of another type throws
 * ClassCastException inside apply. BookmarkSyncFunction pairs it with flatMap using caseIds 11 and
 * 14, both of which expect a SingleSource.
 */
package app.functions

import io.reactivex.SingleSource
import io.reactivex.functions.Function
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.LiveReminderBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.responsevo.MemberXBaseRespVo

class FunctionAdapter2<R>(private val function: Function1<Any?, Any?>, private val caseId: Int) : Function<Any, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): R {
        // Any caseId outside 0 to 28 is treated as a SingleSource.
        val result: Any? = when (caseId) {
            0 -> function(t) as List<*>?
            1 -> function(t) as SingleSource<*>?
            2 -> function(t) as List<*>?
            3 -> function(t) as SingleSource<*>?
            4 -> function(t) as SingleSource<*>?
            5 -> function(t) as SingleSource<*>?
            6 -> function(t) as SingleSource<*>?
            7 -> function(t) as SingleSource<*>?
            8 -> function(t) as SingleSource<*>?
            9 -> function(t) as SingleSource<*>?
            10 -> function(t) as MemberXBookmarkVideoBean?
            11 -> function(t) as SingleSource<*>?
            12 -> function(t) as MemberXBaseRespVo?
            13 -> function(t) as MemberXBookmarkNewsBean?
            14 -> function(t) as SingleSource<*>?
            15 -> function(t) as SingleSource<*>?
            16 -> function(t) as DailyWeatherBean?
            17 -> function(t) as NewsPluginsBean?
            18 -> function(t) as List<*>?
            19 -> function(t) as List<*>?
            20 -> function(t) as List<*>?
            21 -> function(t) as List<*>?
            22 -> function(t) as List<*>?
            23 -> function(t) as List<*>?
            24 -> function(t) as List<*>?
            25 -> function(t) as LiveReminderBean?
            26 -> function(t) as Unit?
            27 -> function(t) as SingleSource<*>?
            28 -> function(t) as Int?
            else -> function(t) as SingleSource<*>?
        }
        // R is erased, so this cast is not checked here; a value that is not an R fails only where
        // the caller uses it as one.
        return result as R
    }
}
