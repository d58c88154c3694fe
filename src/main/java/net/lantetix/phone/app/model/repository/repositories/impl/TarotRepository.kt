/*
 * Builds the paged news list for a tarot tab, with a tarot card widget, list ads and, for non-v5
 * sources, plugins mixed in. When the paged list finds no stored rows, its boundary callback
 * fetches tarot data, ads and news (plus plugins) in parallel, merges them into one news list and
 * writes it to the database; progress goes out through responseState and dataLoadState. Tarot
 * entries and per-type tarot data are cached in memory, so repeated loads of one type make no
 * network call. Weather, ads, plugins and the tarotBean card itself are kept in
 * extraDataRepository; this class only forwards to it.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.data.bean.TarotChooseCardBean
import net.lantetix.phone.app.model.data.bean.TarotEntryBean
import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.bean.TarotResultCardBean
import net.lantetix.phone.app.model.data.bean.isApiV5
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.api.ITarotApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.functions.ChannelCombineSource
import app.functions.TarotUrlPairFunction
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.app.model.data.bean.toListNewsEntity

/**
 * desc   : repository for a tarot item
 */

@Factory(binds = [ITarotRepository::class])
class TarotRepository(
    @InjectedParam @JvmField internal val logTag: String,
    @InjectedParam private val defaultTarotType: TarotType,
    @InjectedParam private val pagedListConfig: PagedList.Config,
    @InjectedParam private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(
    logTag,
    IPagedNewsRepositoryBase.DbArgs(6, -2L, 0L),
    pagedListConfig
), ITarotRepository, IExtraDataRepository by extraDataRepository {
    companion object {
        /**
         * Every TarotType except Unselected; the pool that pickRandomTypeIfUnselected draws from.
         */
        private val selectableTypes = TarotType.values().filterNot { it == TarotType.Unselected }
    }

    private val stringRes: IEtStringRes by inject()
    /**
     * Both API models get logTag as their injection parameter.
     */
    internal val tarotApiModel: ITarotApiModel by inject {
        parametersOf(logTag)
    }
    private val newsApiModel: INewsApiModel by inject {
        parametersOf(logTag)
    }

    /**
     * Starts as defaultTarotType and is re-rolled only when that default is Unselected;
     * loadTarotResult and currentQuestionList use it as the dataCache key.
     */
    var currentTarotType: TarotType = defaultTarotType
    override var newsSource: TabBean? = null
        set(value) {
            // Storing the tab also sets the sub-menu id, with a null tab giving 0L.
            field = value
            setSubMenuId(value?.id ?: 0L)
        }
    /**
     * Filled by the first successful entry fetch in loadTarotData and reused from then on;
     * loadTarotResult returns without effect while it is null.
     */
    internal var cachedEntry: TarotEntryBean? = null
    /**
     * Holds only successful loads, because caching happens in doOnSuccess before any
     * onErrorReturn, so a failed type is fetched again on the next call.
     */
    internal val dataCache = HashMap<TarotType, TarotData>()

    init {
        // Lambdas, so the sort model reads the current card, ads and plugins each time it sorts
        // rather than the values at construction.
        dataSortModel.widgetGetter = { tarotBean }
        dataSortModel.adListGetter = { listAdsV5Impl }
        dataSortModel.pluginsGetter = { getPluginList() }

        /*
         * when the extra data ( Ads or Weather ) is invalidated,
         * re-sync the extra adapter data and notify the change unless a load is in progress.
         */
        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // During a load, the load's own onSuccess already syncs and notifies after the
                // insert, so doing it here as well would be redundant.
                if (responseState.value is PagedLoading) {
                    return
                }
                syncExtraAdapterData()
                notifyExtraAdapterDataChange()
            }
        })
    }

    /**
     * Handed to PagedListing as its cancel action; it stops both the fetch and any database insert
     * in progress.
     */
    internal fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    fun updateTarotBean(data: TarotData) {
        // Picker text appears only when questions exist and a fixed type was chosen; with an
        // Unselected default the picker is always empty.
        val hasQuestion = data.questionList.isNotEmpty()
        val hasSelection = defaultTarotType != TarotType.Unselected
        val picker = if (hasQuestion && hasSelection) {
            stringRes.toString(R.string.tarot_picker_default_text)
        } else {
            ""
        }

        // Data-class equality: any TarotData whose lists are both empty equals ERROR, so an empty
        // successful load also shows the failure message.
        val tarotChooseCardBean = if (data == TarotData.ERROR) {
            TarotChooseCardBean(true, stringRes.toString(R.string.tarot_failed_message), picker)
        } else {
            // Branch order matters: an Unselected default shows its own text even when the
            // question list is empty.
            val resId = when {
                defaultTarotType == TarotType.Unselected -> {
                    R.string.tarot_description_unselected
                }
                data.questionList.isEmpty() -> {
                    R.string.tarot_description_picker_not_found
                }
                else -> {
                    R.string.tarot_description
                }
            }
            // The first flag is true when there are no results to reveal, for example
            // TarotData(emptyList(), listOf("q")) gives true.
            TarotChooseCardBean(data.resultList.isEmpty(), stringRes.toString(resId), picker)
        }
        tarotBean = tarotChooseCardBean
    }

    /**
     * Cache hit returns at once; otherwise the entry comes from cachedEntry or from the API (and
     * is stored), and then the type's data is fetched with that entry and cached on success.
     */
    fun loadTarotData(type: TarotType): Single<TarotData> {
        val cache = dataCache[type]
        return if (cache != null) {
            Single.just(cache)
        } else {
            // use the cached entry if present, else fetch and cache it
            val one = cachedEntry?.let { Single.just(it) } ?: tarotApiModel.getEntry()
                .map { entry ->
                    cachedEntry = entry
                    entry
                }
            one.flatMap { entry ->
                tarotApiModel.getTarotData(entry, type).doOnSuccess { dataCache[type] = it }
            }
        }
    }

    /**
     * The result and question lists of [type], loaded from the entry's URLs.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ITarotApiModel.getTarotData(entry: TarotEntryBean, type: TarotType): Single<TarotData> =
        TarotUrlPairFunction(this@TarotRepository, type, 0)(entry) as Single<TarotData>

    /**
     * Applies the tarot card and the list ads of a v5 source, and returns the news list to insert.
     */
    private fun parseFromServer(tarotData: TarotData, listOfAd: List<AdBean>, newsRespVo: NewsFocusBean): List<NewsItemBean> {
        // The card is set before the list is returned, so it is already in place when the inserted
        // rows are sorted.
        updateTarotBean(tarotData)
        listAdsV5Impl = listOfAd
        return newsRespVo.news
    }

    /**
     * The four-source overload hands everything to ChannelCombineSource and casts the result to a
     * news list; the cast is unchecked, so the compiler does not verify the element type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseFromServer(tarotData: TarotData, listOfAd: List<AdBean>, newsRespVo: NewsFocusBean, pluginData: NewsPluginsBean) =
        ChannelCombineSource(this, 4)(tarotData, listOfAd, newsRespVo, pluginData) as List<NewsItemBean>

    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // Called before the paged list is built, before the boundary callback can run.
        askLoadData()

        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                // checkAndLoadData decides whether this empty-list event may start a fetch; when
                // it returns false nothing is requested.
                if (!checkAndLoadData()) return
                // Only an explicit v5 source takes this path; a null newsSource goes to the plugin
                // path with tab id 0 and empty URLs.
                if (newsSource?.isApiV5() == true) {
                    // Posting loading first also makes the extra-data invalidate listener skip its
                    // sync until the insert finishes.
                    responseState.postValue(PagedLoading(true))

                    // Must run before loadTarotData reads currentTarotType.
                    pickRandomTypeIfUnselected()
                    val tabId = newsSource?.id ?: 0L
                    val tabUrl = newsSource?.url ?: ""

                    // Every source has onErrorReturn, so one failing request yields a fallback
                    // (ERROR card, no ads, empty news) instead of failing the whole zip; hence
                    // only onSuccess is handled.
                    loadDataDisposable = Single.zip(
                        // fetch tarot data
                        loadTarotData(currentTarotType).onErrorReturn { TarotData.ERROR },
                        // fetch adData
                        requestListAd().onErrorReturn { emptyList() },
                        // fetch newsData
                        newsApiModel.rx().getNewsFocusRx(tabId, tabUrl).onErrorReturn { NewsFocusBean(emptyList(), emptyList(), emptyList(), emptyList()) },
                        // 一起發送請求
                        { tarotData, listOfAd, newsRespVo ->
                            parseFromServer(tarotData, listOfAd, newsRespVo)
                        }
                    )
                        .async()
                        .subscribeBy(
                            onSuccess = { newsList ->
                                syncExtraAdapterData()
                                insertNewsList(newsList, true)
                            }
                        )
                } else {
                    responseState.postValue(PagedLoading(true))

                    pickRandomTypeIfUnselected()
                    val tabId = newsSource?.id ?: 0L
                    val tabUrl = newsSource?.url ?: ""
                    val tabPluginsUrl = newsSource?.pluginsUrl ?: ""

                    // Same as the v5 path plus the plugin request, whose failure becomes an empty
                    // plugin bean.
                    loadDataDisposable = Single.zip(
                        // fetch tarot data
                        loadTarotData(currentTarotType).onErrorReturn { TarotData.ERROR },
                        // fetch adData
                        requestListAd().onErrorReturn { emptyList() },
                        // fetch newsData
                        newsApiModel.rx().getNewsFocusRx(tabId, tabUrl).onErrorReturn { NewsFocusBean(emptyList(), emptyList(), emptyList(), emptyList()) },
                        // plugin api note: don't throw since we don't wanna to lose all news data due to plugins is not responding.
                        requestPluginList(tabPluginsUrl).onErrorReturn { NewsPluginsBean(emptyList(), emptyList()) },
                        // 一起發送請求
                        { tarotData, listOfAd, newsRespVo, pluginData ->
                            parseFromServer(tarotData, listOfAd, newsRespVo, pluginData)
                        }
                    )

                        .async()
                        .subscribeBy(
                            onSuccess = { newsList ->
                                syncExtraAdapterData()
                                insertNewsList(newsList, true)
                            }
                        )
                }
            }
        }

        // The boundary callback fires only when the data source built by createDataSourceFactory
        // has no rows, which is what starts the fetch above.
        val pagedList = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()

        // Bundles the live list, both state streams and the cancel action for the caller.
        return PagedListing(
            pagedList,
            responseState,
            dataLoadState,
            { cancelLoading() }
        )
    }

    fun pickRandomTypeIfUnselected() {
        if (defaultTarotType == TarotType.Unselected) {
            // Each call draws again, so an Unselected default can show a different type on every
            // load; a fixed default is never replaced.
            currentTarotType = selectableTypes.random()
        }
    }

    fun insertNewsList(listOfNewsItem: List<NewsItemBean>, isRefresh: Boolean) {
        // Only the newest insert's result is reported; an earlier one still running is disposed.
        insertDisposable?.dispose()
        insertDisposable = insertNewsToDb(
            listOfNewsItem.ifEmpty { listOf(NewsRespVo().toNewsItem().copy(id = -100)) }
        ) { data, chsType, subMenuId, listId, createAt, position ->
            data.toListNewsEntity(chsType, subMenuId, listId, createAt, position)
        }.subscribeBy(
            onError = {
                responseState.postValue(PagedEmptyList(isRefresh))
                dataLoadState.postValue(PagedDataLoadState.getState(isRefresh, true, null))
            },
            onSuccess = {
                notifyExtraAdapterDataChange()
                responseState.postValue(PagedSuccess(isRefresh, false))
                dataLoadState.postValue(PagedDataLoadState.getState(isRefresh, false, null))
            }
        )
    }

    // region implement IExtraDataRepository
    override var dailyWeatherBean: DailyWeatherBean?
        get() = extraDataRepository.dailyWeatherBean
        set(bean) {
            extraDataRepository.dailyWeatherBean = bean
        }

    override var weekWeatherBean: AdapterDataListBean?
        get() = extraDataRepository.weekWeatherBean
        set(weekWeatherBean) {
            extraDataRepository.weekWeatherBean = weekWeatherBean
        }

    override fun getHoroscopeChannel(): HoroscopeChannelBean? = extraDataRepository.getHoroscopeChannel()

    override fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>> =
        extraDataRepository.getHoroscopeFromCacheOrServer(type, url)

    override fun setHoroscopeChannel(bean: HoroscopeChannelBean) = extraDataRepository.setHoroscopeChannel(bean)

    /**
     * Stored in extraDataRepository; updateTarotBean, loadTarotResult and updatePickerText write
     * it and the sort model's widgetGetter reads it.
     */
    override var tarotBean: TarotBean?
        get() = extraDataRepository.tarotBean
        set(bean) {
            extraDataRepository.tarotBean = bean
        }

    override fun checkWeatherShowing() = extraDataRepository.checkWeatherShowing()

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) =
        extraDataRepository.getWeatherCity(callback)

    override fun requestWeekWeather(): Single<List<DailyWeatherBean>> =
        extraDataRepository.requestWeekWeather()

    override fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>> =
        extraDataRepository.refreshWeekWeatherFromCache()

    override fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>> =
        extraDataRepository.refreshWeekWeatherByCity(city)

    override fun requestDailyWeather(): Single<DailyWeatherBean> =
        extraDataRepository.requestDailyWeather()

    override fun refreshDailyWeather(): Single<DailyWeatherBean> =
        extraDataRepository.refreshDailyWeather()

    override val config: ExtraDataConfigBean
        get() = extraDataRepository.config

    override fun requestListAd(): Single<List<AdBean>> =
        extraDataRepository.requestListAd()

    /**
     * Written by the v5 parseFromServer and read by the sort model's adListGetter.
     */
    override var listAdsV5Impl: List<AdBean>?
        get() = extraDataRepository.listAdsV5Impl
        set(listAds) {
            extraDataRepository.listAdsV5Impl = listAds
        }

    override fun requestPluginList(url: String): Single<NewsPluginsBean> =
        extraDataRepository.requestPluginList(url)

    override fun getPluginList(): List<PluginItem>? = extraDataRepository.getPluginList()

    override fun setPluginList(pluginList: List<PluginItem>) = extraDataRepository.setPluginList(pluginList)

    override val trackingListAds: List<AdBean>?
        get() = extraDataRepository.trackingListAds

    override fun setInvalidateListener(listener: IExtraDataRepository.IOnInvalidateListener?) =
        extraDataRepository.setInvalidateListener(listener)

    // endregion

    override fun loadTarotChoose(): Single<TarotRepository.TarotData> {
        // The card is updated on both outcomes, but the error still reaches the subscriber because
        // doOnError does not consume it.
        pickRandomTypeIfUnselected()
        return loadTarotData(currentTarotType)
            .doOnSuccess { updateTarotBean(it) }
            .doOnError { updateTarotBean(TarotData.ERROR) }
    }

    override fun loadTarotResult() {
        // Needs an entry from an earlier loadTarotData; without one this does nothing.
        val entryBean = cachedEntry ?: return
        // Only data already cached for the current type is used; nothing is fetched here.
        val resultList = dataCache[currentTarotType]?.resultList
        if (resultList == null) {
            StringBuilder("[loadTarotResult] resultList is null , type :")
                .append(currentTarotType)
            return
        }
        // A random result from the cached list becomes the card; the list must be non-empty, since
        // random() on an empty list throws NoSuchElementException.
        tarotBean = TarotResultCardBean(resultList.random(), entryBean)
    }

    override fun updatePickerText(text: String) {
        // Always uses the standard description with the not-empty flag, replacing whatever card
        // was shown.
        val tarotChooseCardBean = TarotChooseCardBean(
            false, stringRes.toString(R.string.tarot_description), text
        )
        tarotBean = tarotChooseCardBean
    }

    /**
     * Empty until the current type has been loaded into dataCache.
     */
    override val currentQuestionList: List<String>
        get() = dataCache[currentTarotType]?.questionList.orEmpty()

    override val tabBean: Single<TabBean>
        get() {
        // Takes the first sub-menu; if subMenu is empty, first() throws inside map and the Single
        // fails with that error.
        return tarotApiModel.getTabMenuBean().map { tabMenuBean ->
            tabMenuBean.subMenu.first()
        }
    }

    /**
     * Result cards and question strings for one tarot type, as cached per type in dataCache.
     */
    data class TarotData(
        val resultList: List<TarotResultBean>,
        val questionList: List<String>
    ) { companion object {
            /**
             * Shared fallback used when loading fails; because of data-class equality it is also
             * equal to any successful load with both lists empty.
             */
            val ERROR = TarotData(resultList = emptyList(), questionList = emptyList())
        }
    }
}
