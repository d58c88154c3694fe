/*
 * Converts one untyped value into another by a branch picked with an index fixed at construction,
 * so a single class can serve many call sites as a plain (Any?) -> Any? function. Each branch
 * casts its input without checking its type first, so passing the wrong type throws
 * ClassCastException. Several indexes repeat the same conversion, and the branches that return
 * Unit either only cause a side effect or ignore the input.
 */
package app.api.requests

import android.content.Intent
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.data.bean.TabMenuBean
import net.lantetix.phone.app.model.data.bean.getTodayWeather
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toSingleChannel
import net.lantetix.phone.app.model.data.responsevo.toWeather
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.LiveReminderEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity
import net.lantetix.phone.database.entity.toBean
import net.lantetix.phone.database.entity.toBookmark
import net.lantetix.phone.database.entity.toLiveReminder
import net.lantetix.phone.database.entity.toVideo
import net.lantetix.phone.module.viewpager.ChannelSubscription

// Shared single-argument mapper; index selects which conversion is applied.
class ResultMapper(private val index: Int) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        return when (index) {
            0 -> (it as Array<String>).toList()
            1 -> 6
            2 -> (it as Map<String, List<WeatherRespVo.DailyWeatherRespVo>>).toWeather()
            // Throws NullPointerException if subMenu is null and IndexOutOfBoundsException if it
            // is empty; only the first entry is converted.
            3 -> (it as TabMenuRespVo).subMenu!![0].toSingleChannel()
            4 -> (it as VideoBookmarkEntity).toBookmark()
            5 -> (it as NewsBookmarkEntity).toBookmark()
            6 -> (it as List<DailyWeatherBean>).getTodayWeather()
            7 -> (it as List<NewsBookmarkEntity>).map { e -> e.toBookmark() }
            8 -> (it as List<VideoBookmarkEntity>).map { e -> e.toBookmark() }
            9 -> emptyList<Any>()
            10 -> (it as VideoBookmarkEntity).toBookmark()
            11 -> (it as NewsBookmarkEntity).toBookmark()
            // Yields a Boolean: true for any adType other than 0.
            12 -> (it as AdBean).adType != 0
            13 -> (it as List<DailyWeatherBean>).getTodayWeather()
            14 -> (it as LiveReminderEntity).toLiveReminder()
            15 -> Unit
            16 -> {
                val channelSubscriptionBean = it as MemberXChannelSubscriptionBean
                // Merges the bean's sort and hidden lists into the shared ChannelSubscription
                // instance; the caller gets Unit, not the merged result.
                ChannelSubscription.getInstance().mergeWithLocalChannelList(
                    channelSubscriptionBean.sort,
                    channelSubscriptionBean.hidden
                )
                Unit
            }
            17 -> (it as ListNewsEntity).toBean()
            18 -> (it as RewardedTaskListBean).rewardedTaskList
            // first() throws NoSuchElementException when subMenu is empty.
            19 -> (it as TabMenuBean).subMenu.first()
            // Positions start at 1: a three-entry list is converted with 1, 2 and 3.
            20 -> (it as List<VideoBookmarkEntity>).mapIndexed { i, e -> e.toVideo(i + 1) }
            // Returns a new mutable copy, so changes to the result leave the input list untouched.
            21 -> (it as List<*>).toMutableList()
            22 -> (it as List<*>).toMutableList()
            23 -> (it as List<DailyWeatherBean>).getTodayWeather()
            24 -> {
                // Sets share_type on the caller's Intent in place; the Intent itself is not
                // returned.
                val intent = it as Intent
                intent.putExtra("share_type", 1)
                Unit
            }
            25 -> Unit
            26 -> Unit
            27 -> Unit
            28 -> Unit
            else -> Unit
        }
    }
}
