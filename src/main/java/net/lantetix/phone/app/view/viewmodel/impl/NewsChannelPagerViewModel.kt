/*
 * Loads a news channel pager's tab menu, per-tab sub-channel lists and side data such as weather,
 * real-time items, a temporary code and a navigation web view, and hands the results to the UI
 * through LiveData. Network work runs as RxJava subscriptions, one disposable per request kind,
 * plus one coroutine job for the navigation web flow. Sub-channel lists and the last clicked
 * sub-channel position are cached per tab id, and the cached lists are split between
 * shortcut-category and regular tabs by EtAppController.hasShortcutCategoryList. channelsUrl must
 * be set before the tab menu is requested. A channel subscription request always continues into a
 * tab menu load.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import kotlinx.coroutines.rx2.rxSingle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.SubChannelRespVo
import net.lantetix.phone.app.model.data.responsevo.toSubChannel
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXApiModel
import net.lantetix.phone.app.model.repository.api.INaviApiModel
import net.lantetix.phone.app.model.repository.api.IRealTimeApiModel
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IMoodApiRepository
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.SubChannelClickData
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Created through Koin; every collaborator is resolved lazily on first use and receives simpleName
 * as its parameter.
 */
@KoinViewModel
class NewsChannelPagerViewModel :
    ViewModel(),
    INewsChannelPagerViewModel,
    KoinComponent {
    /**
     * Passed as the Koin parameter to every injected collaborator below.
     */
    @JvmField
    internal val simpleName = (this@NewsChannelPagerViewModel).javaClass.simpleName

    override var rootId = 0
    override var viewPagerId = 0
    /**
     * When null or blank, requestTabMenuAndMoodList emits Error at once without starting a request
     * or touching isLoading.
     */
    override var channelsUrl: String? = null
    private val memberXApiModel by inject<IMemberXApiModel> { parametersOf(simpleName) }
    private val memberXRepository by inject<IMemberXRepository> { parametersOf(simpleName) }
    private val weatherApiModel by inject<IWeatherApiModel> { parametersOf(simpleName) }
    internal val moodApiRepository by inject<IMoodApiRepository> { parametersOf(simpleName) }
    private val realTimeApiModel by inject<IRealTimeApiModel> { parametersOf(simpleName) }
    private val entryApiModel by inject<IEntryApiModel> { parametersOf(simpleName) }
    private val naviApiModel by inject<INaviApiModel> { parametersOf(simpleName) }
    /**
     * Each disposable holds the latest request of its kind. Most requests dispose the previous one
     * before starting again; requestRealTime returns early instead.
     */
    private var weatherChannelDisposable: Disposable? = null
    private var tempCodeDisposable: Disposable? = null
    private var realTimeDisposable: Disposable? = null
    private var channelSubscriptionDisposable: Disposable? = null
    private var updateChannelSubscriptionDisposable: Disposable? = null
    private var tabMenuDisposable: Disposable? = null
    /**
     * Launched in viewModelScope, so it ends when the ViewModel is cleared even though onCleared
     * does not cancel it.
     */
    private var naviWebJob: Job? = null

    // Entry that is put in front of every regular sub-channel list
    private val defaultSubChannel: SubChannelBean by lazy {
        // Built once, on first access; its title comes from the string resources.
        // setSubChannelList compares list heads with it by equality, so it is never added twice at
        // the front.
        SubChannelRespVo().apply {
            id = -1L
            title = get<IEtStringRes>().toString(R.string.default_title_first_subchannel)
            type = "a"
        }.toSubChannel()
    }

    private val _isLoading = MutableLiveData<Boolean>()
    override val isLoading: MutableLiveData<Boolean>
        get() = _isLoading

    private val _isReadyToEnterWeatherChannel = SingleLiveData<Long>()
    override val isReadyToEnterWeatherChannel: SingleLiveData<Long>
        get() = _isReadyToEnterWeatherChannel

    private val _weatherChannel = MutableLiveData<SingleChannelBean>()
    override val weatherChannel: MutableLiveData<SingleChannelBean>
        get() = _weatherChannel

    private val _subChannelCompletedId = SingleLiveData<Long>()
    override val subChannelCompletedId: SingleLiveData<Long>
        get() = _subChannelCompletedId

    private val _subChannelNewsClick = SingleLiveData<SubChannelClickData>()
    override val subChannelNewsClick: SingleLiveData<SubChannelClickData>
        get() = _subChannelNewsClick

    private val _tabList = SingleLiveData<INewsChannelPagerViewModel.TabListState>()
    override val tabList: SingleLiveData<INewsChannelPagerViewModel.TabListState>
        get() = _tabList

    private val _tempCode = SingleLiveData<MemberXTempCodeBean>()
    override val tempCode: SingleLiveData<MemberXTempCodeBean>
        get() = _tempCode

    private val _realTimeList = SingleLiveData<List<RealTimeBean>>()
    override val realTimeList: SingleLiveData<List<RealTimeBean>>
        get() = _realTimeList

    private val _preloadMoodIcon = SingleCallLiveData()
    override val preloadMoodIcon: SingleCallLiveData
        get() = _preloadMoodIcon

    private val _naviWebView = SingleLiveData<NaviWebBean>()
    override val naviWebView: SingleLiveData<NaviWebBean>
        get() = _naviWebView

    override fun cancelNaviWebView() {
        naviWebJob?.cancel()
    }

    /**
     * focus is the last clicked sub-channel position and list is the cached sub-channels; a new
     * entry starts at position 0 with an empty list.
     */
    data class SubChannelInfo(
        var focus: Int = 0,
        var list: List<SubChannelBean> = listOf()
    )

    /**
     * Keyed by tab id. setSubChannelList and notifySubChannelNewsClicked add entries;
     * freeInvisibleCache, an empty filtered list and onCleared remove them.
     */
    private val subChannelCache = mutableMapOf<Long, SubChannelInfo>()

    override fun freeInvisibleCache(visibleIds: List<Long>) {
        /**
         * Removing through the iterator allows deletion during the loop. Example: with keys {1, 2,
         * 3} and visibleIds [2], entries 1 and 3 are dropped.
         */
        subChannelCache.entries.iterator().apply {
            while (hasNext()) {
                // only tabs that are still visible keep their cached sub-channels
                if (!visibleIds.contains(next().key)) {
                    remove()
                }
            }
        }
    }

    /**
     * A tab with no cache entry reports position 0.
     */
    override fun getCachedFocusPosition(tabId: Long): Int {
        val subChannelInfo = subChannelCache[tabId]
        return subChannelInfo?.focus ?: 0
    }

    /**
     * This getter and getSubChannelList split the cache by the shortcut flag: a flagged id's list
     * comes only from here, and other ids' lists come only from getSubChannelList. Both return
     * empty when nothing is cached.
     */
    override fun getShortcutCategoryList(id: Long): List<SubChannelBean> {
        return if (EtAppController.hasShortcutCategoryList(id)) {
            subChannelCache[id]?.list ?: emptyList()
        } else {
            emptyList()
        }
    }

    override fun getSubChannelList(id: Long): List<SubChannelBean> {
        return if (EtAppController.hasShortcutCategoryList(id)) {
            emptyList()
        } else {
            subChannelCache[id]?.list ?: emptyList()
        }
    }

    /**
     * A null id gives false without reading the cache.
     */
    override fun hasSubChannel(id: Long?): Boolean =
        id != null && getSubChannelList(id).isNotEmpty()

    override fun notifySubChannelNewsClicked(
        tabBean: TabBean,
        subChannelId: Long,
        subChannelPos: Int
    ) {
        // getOrPut creates an entry with an empty list when the tab has none, so the click
        // position is kept even before any sub-channels are cached.
        subChannelCache.getOrPut(tabBean.id) { SubChannelInfo() }
            .apply { focus = subChannelPos }

        _subChannelNewsClick.value = SubChannelClickData(
            tabBean.id, tabBean.isVideo, subChannelId, subChannelPos
        )
    }

    override fun onCleared() {
        super.onCleared()
        weatherChannelDisposable?.dispose()
        tempCodeDisposable?.dispose()
        realTimeDisposable?.dispose()
        channelSubscriptionDisposable?.dispose()
        updateChannelSubscriptionDisposable?.dispose()
        tabMenuDisposable?.dispose()
        subChannelCache.clear()
    }

    /**
     * Both the success and the error callback load the tab menu without resetting, so the tab menu
     * loads whatever the outcome of the subscription fetch.
     */
    override fun requestChannelSubscription() {
        channelSubscriptionDisposable?.dispose()
        channelSubscriptionDisposable =
            memberXRepository.channelSubscription
                .async()
                .subscribe({ requestTabMenuAndMoodList(false) }) { requestTabMenuAndMoodList(false) }
    }

    override fun requestNaviWebView() {
        // While a collection is still active, further calls do nothing.
        if (naviWebJob?.isActive == true) {
            return
        }
        // catch with an empty body swallows upstream errors and ends the job quietly; an item
        // whose canDisplay() is false is sent to observers as null.
        naviWebJob = viewModelScope.launch {
            naviApiModel.newsNaviWeb
                .catch { }
                .collect {
                    _naviWebView.value = if (it.canDisplay()) it else null
                }
        }
    }

    override fun requestRealTime() {
        // Returns early while the previous subscription is not disposed; with no earlier request
        // the call goes ahead. Errors are ignored, so realTimeList changes only on success.
        if (realTimeDisposable?.isDisposed == false) {
            return
        }
        realTimeDisposable = realTimeApiModel.getNewsRealTime()
            .async()
            .subscribe({ _realTimeList.value = it }) { }
    }

    /**
     * Posts the tab id when the tab is focused or has no cached list; when both hold, the value is
     * set twice.
     */
    override fun requestSubChannel(m2Position: Int, tabBean: TabBean, isFocus: Boolean) {
        val subChannelKey = tabBean.id

        if (isFocus) {
            _subChannelCompletedId.value = subChannelKey
        }
        if (subChannelCache[subChannelKey]?.list == null) {
            _subChannelCompletedId.value = subChannelKey
        }
    }

    override fun requestTabMenuAndMoodList(resetChSubscription: Boolean) {
        // isLoading is true from subscription until the zipped request ends, is disposed or fails,
        // because doFinally covers all three.
        channelsUrl?.takeIf { it.isNotBlank() }
            ?.let { channelsUrl ->
                tabMenuDisposable?.dispose()
                // The tab menu is released only after the mood list request returns; the Unit only
                // pairs the two, and an exception from the mood icon request reaches the
                // error branch as Error.
                tabMenuDisposable =
                    entryApiModel.rx().getTabMenuRx(channelsUrl)
                        .zipWith(
                            rxSingle { moodApiRepository.requestMoodIconInfoListIfNeeded(false) {} },
                            BiFunction { tabMenu, _: Unit -> tabMenu }
                        )
                        .async()
                        .doOnSubscribe { _isLoading.value = true }
                        .doFinally { _isLoading.value = false }
                        .subscribe(
                            {
                                // resetChSubscription is passed on unchanged in Success, so the
                                // observer can tell a reset load from one started by
                                // requestChannelSubscription.
                                _tabList.value =
                                    INewsChannelPagerViewModel.TabListState.Success(it.toTabMenu(true) { menuId -> if (menuId == SubMenuDef.Id.recNews) 10 else 1 }.subMenu, resetChSubscription)
                            },
                            {
                                // A failure in either the tab menu or the mood icon request ends
                                // up here.
                                _tabList.value = INewsChannelPagerViewModel.TabListState.Error
                            }
                        )
            } ?: run {
            _tabList.value =
                INewsChannelPagerViewModel.TabListState.Error
        }
    }

    override fun requestTempCode() {
        // Only the latest request can deliver, and errors are ignored, so tempCode is set only on
        // success.
        tempCodeDisposable?.dispose()
        tempCodeDisposable =
            memberXApiModel.getTempCode().async().subscribeBy(
                onSuccess = { _tempCode.value = it },
                onError = { }
            )
    }

    override fun requestWeatherChannel(tabId: Long) {
        weatherChannelDisposable?.dispose()
        // This chain has no async() and sets values with postValue. The channel is posted before
        // the tab id, so weatherChannel is queued ahead of the signal to enter.
        weatherChannelDisposable = weatherApiModel.getChannelRx()
            .subscribe({ channel ->
                _weatherChannel.postValue(channel)
                _isReadyToEnterWeatherChannel.postValue(tabId)
            }, { })
    }

    override fun setSubChannelList(id: Long, list: List<SubChannelBean>) {
        // Blank titles are dropped first. If nothing is left, the whole cache entry, including its
        // focus, is removed.
        val channelList = list.filter { it.title.isNotBlank() }

        if (channelList.isEmpty()) {
            subChannelCache.remove(id)
        } else {
            var newList = channelList
            // Regular tabs get defaultSubChannel in front. Example: titles ["", "Sports"] for a
            // regular id become [default, Sports], and setting that result again leaves it
            // unchanged because its head already equals the default.
            if (EtAppController.hasShortcutCategoryList(id).not() && newList.isNotEmpty()) {
                newList = newList.toMutableList()
                if (newList.isNotEmpty()) {
                    if (newList[0] != defaultSubChannel) {
                        newList.add(0, defaultSubChannel)
                    }
                }
            }

            // An existing entry keeps its focus; only its list is replaced.
            subChannelCache.getOrPut(id) {
                SubChannelInfo()
            }.apply {
                this.list = newList
            }
        }

        // Posted in both branches, so observers learn the tab's sub-channels were set even when
        // the entry was removed.
        _subChannelCompletedId.value = id
    }

    override fun updateChannelSubscription(sortedIdList: List<Long>, hiddenIdList: List<Long>) {
        // A call still in flight is disposed, so when calls overlap only the last list pair is
        // sent; errors are ignored.
        updateChannelSubscriptionDisposable?.dispose()

        updateChannelSubscriptionDisposable = memberXRepository
            .updateChannelSubscription(sortedIdList, hiddenIdList)
            .async().subscribeBy(onError = { })
    }
}
