/*
 * Combines four upstream values into one result, with type choosing both the class that target is
 * cast to and how p1 to p4 are read. Each repository branch pushes side data into the target, such
 * as sub-channel lists, plugin lists merged with ads and ads kept for the list, then returns the
 * value the combine emits. Branches 0, 1, 3 and 4 return the news merged with plugin styles,
 * branch 2 returns the response as is, and the last branch returns Unit. A target or argument of
 * the wrong class for the given type fails with ClassCastException.
 */
package app.functions

import android.view.ViewGroup
import kotlin.jvm.functions.Function4
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.HoroscopeWidgetBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.repository.repositories.impl.ChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.HoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.RecNewsListRepository
import net.lantetix.phone.app.model.repository.repositories.impl.SingleChannelRepository
import net.lantetix.phone.app.model.repository.repositories.impl.TarotRepository
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.view.activity.ProfileActivity
import net.lantetix.phone.app.view.viewmodel.IProfileViewModel
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.utils.NewsPluginUtil
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.interfaces.ItemSuccess
import retrofit2.Response

/**
 * type 0 expects a ChannelRepository, 1 a HoroscopeChannelRepository, 2 a RecNewsListRepository, 3
 * a SingleChannelRepository, 4 a TarotRepository, and any other value a ProfileActivity.
 */
class ChannelCombineSource(val target: Any?, val type: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (type) {
        0 -> (target as ChannelRepository).run {
            val bean = p1 as NewsFocusBean
            val sub = p2 as List<Nothing>
            val ads = p3 as List<Nothing>
            val plugins = p4 as NewsPluginsBean
            subChannelsState.postValue(sub)
            setPluginList(NewsPluginUtil.mergeWithAds(plugins.itemList, ads))
            // Ads are stored only when the news list is non-empty and are set to null otherwise;
            // branches 1, 3 and 4 follow the same rule.
            listAdsV5Impl = ads.takeIf { bean.news.isNotEmpty() }
            NewsPluginUtil.mergeWithNewsStyles(bean.news, plugins.newsStyle)
        }
        1 -> (target as HoroscopeChannelRepository).run {
            val list = p1 as List<HoroscopeBean>
            val ads = p2 as List<Nothing>
            val bean = p3 as NewsFocusBean
            val plugins = p4 as NewsPluginsBean
            setPluginList(NewsPluginUtil.mergeWithAds(plugins.itemList, ads))
            listAdsV5Impl = ads.takeIf { bean.news.isNotEmpty() }
            if (list.isNotEmpty()) {
                // If no bean matches the current zodiac, a bean for Zodiac.Unknown is shown, yet
                // the status stays the current one and the item is still ItemSuccess.
                list.find { it.zodiac == currentHoroscopeStatus.zodiac }.let {
                    HoroscopeChannelBean(entryBean, HoroscopeWidgetBean(currentHoroscopeStatus, it ?: HoroscopeBean(Zodiac.Unknown), horoscopeType, ItemSuccess(true)))
                }
            }
            else {
                // An empty horoscope list gives an Error status with an Unknown bean and
                // ItemError.
                HoroscopeChannelBean(entryBean, HoroscopeWidgetBean(HoroscopeStatus.Error, HoroscopeBean(Zodiac.Unknown), horoscopeType, ItemError))
            }.let { setHoroscopeChannel(it) }
            NewsPluginUtil.mergeWithNewsStyles(bean.news, plugins.newsStyle)
        }
        2 -> (target as RecNewsListRepository).run {
            val response = p1 as Response<*>
            val sub = p2 as List<Nothing>
            val ads = p3 as List<Nothing>
            val plugins = p4 as NewsPluginsBean
            subChannelsState.postValue(sub)
            setPluginList(NewsPluginUtil.mergeWithAds(plugins.itemList, ads))
            // Unlike the other branches, ads are stored even when there is no news.
            listAdsV5Impl = ads
            // One entry per row, each holding its style's type
            newsStyleList = plugins.newsStyle.fold(mutableListOf<Int>()) { target, style -> target.addAll(List(style.rows) { style.type }); target }
            // The style list above holds one Int per row, e.g. styles (rows 2, type 5) and (rows
            // 1, type 3) give [5, 5, 3]; the response itself is returned without style merging.
            response
        }
        3 -> (target as SingleChannelRepository).run {
            val bean = p1 as NewsFocusBean
            val ads = p2 as List<Nothing>
            val weather = p3 as List<Nothing>
            val plugins = p4 as NewsPluginsBean
            // Empty weather clears weekWeatherBean to null; otherwise the list is wrapped in
            // AdapterDataListBean with the fixed value 80.
            weekWeatherBean = if (weather.isEmpty()) null else AdapterDataListBean(80, weather)
            setPluginList(NewsPluginUtil.mergeWithAds(plugins.itemList, ads))
            listAdsV5Impl = ads.takeIf { bean.news.isNotEmpty() }
            NewsPluginUtil.mergeWithNewsStyles(bean.news, plugins.newsStyle)
        }
        4 -> (target as TarotRepository).run {
            val data = p1 as TarotRepository.TarotData
            val ads = p2 as List<Nothing>
            val bean = p3 as NewsFocusBean
            val plugins = p4 as NewsPluginsBean
            // Tarot data is applied before the plugin list and ads are set.
            updateTarotBean(data)
            setPluginList(NewsPluginUtil.mergeWithAds(plugins.itemList, ads))
            listAdsV5Impl = ads.takeIf { bean.news.isNotEmpty() }
            NewsPluginUtil.mergeWithNewsStyles(bean.news, plugins.newsStyle)
        }
        else -> (target as ProfileActivity)
            .run {
                // p1, p3 and p4 are cast to Int but are not used; only p2 is applied.
                val px = p1 as Int
                val dimen = p2 as Int
                p3 as Int
                p4 as Int
                // p2 becomes both the toolbar's top margin and statusBarHeight; the layout params
                // must be MarginLayoutParams or the cast fails.
                binding.etToolbar.etToolbar.layoutParams.apply { (this as ViewGroup.MarginLayoutParams).topMargin = dimen }
                (viewModel as IProfileViewModel).statusBarHeight.value = dimen
            }
    }
}
