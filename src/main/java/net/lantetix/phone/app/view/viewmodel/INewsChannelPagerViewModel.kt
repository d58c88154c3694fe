/*
 * Defines the contract for a channel pager view model: it publishes tab, sub-channel, weather,
 * real-time, mood-icon, navi-web and temp-code state as LiveData next to request and cancel calls.
 * Sub-channel lists are kept per channel id, read through getters and replaced through
 * setSubChannelList. The pager ids and channels URL are var properties that callers assign.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean

interface INewsChannelPagerViewModel : ILoadingViewModel {
    var viewPagerId: Int
    var rootId: Int
    var channelsUrl: String?
    val tabList: LiveData<TabListState>
    val subChannelCompletedId: LiveData<Long>
    val subChannelNewsClick: LiveData<SubChannelClickData>
    val isReadyToEnterWeatherChannel: LiveData<Long>
    /**
     * Unlike the other streams this is MutableLiveData, so code holding only the interface can set
     * values on it directly.
     */
    val weatherChannel: MutableLiveData<SingleChannelBean>
    val naviWebView: LiveData<NaviWebBean>
    val realTimeList: LiveData<List<RealTimeBean>>
    val preloadMoodIcon: LiveData<Unit>
    val tempCode: LiveData<MemberXTempCodeBean>

    fun requestWeatherChannel(tabId: Long)
    fun requestTabMenuAndMoodList(resetChSubscription: Boolean)
    fun updateChannelSubscription(
        sortedIdList: List<Long>,
        hiddenIdList: List<Long>
    )

    fun notifySubChannelNewsClicked(
        tabBean: TabBean,
        subChannelId: Long,
        subChannelPos: Int
    )

    fun getShortcutCategoryList(id: Long): List<SubChannelBean>
    fun getSubChannelList(id: Long): List<SubChannelBean>
    fun getCachedFocusPosition(tabId: Long): Int
    fun hasSubChannel(id: Long?): Boolean
    fun setSubChannelList(id: Long, list: List<SubChannelBean>)

    /**
     * 請求子頻道內容
     *
     * @param m2Position 該M2在PagerAdapter中的排序位置
     * @param tabBean 頻道資訊
     * @param isFocus 該M2是否為目前焦點頁面
     */
    fun requestSubChannel(
        m2Position: Int,
        tabBean: TabBean,
        isFocus: Boolean
    )

    fun freeInvisibleCache(visibleIds: List<Long>)
    fun requestChannelSubscription()
    fun requestRealTime()
    fun requestNaviWebView()
    fun cancelNaviWebView()
    fun requestTempCode()

    /**
     * Lets observers tell a loaded tab list from a failure: Success holds the tabs together with
     * the resetChSubscription flag, Error holds nothing.
     */
    sealed class TabListState {
        @StabilityInferred(parameters = 0)
        data class Success(
            val tabList: List<TabBean>,
            val resetChSubscription: Boolean
        ) : TabListState()

        // As a data object, Error is a single instance, so equality and when checks need no
        // fields.
        @StabilityInferred(parameters = 1)
        data object Error : TabListState()
    }
}
