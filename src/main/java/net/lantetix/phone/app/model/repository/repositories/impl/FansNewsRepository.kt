/*
 * Builds a paged news list for one tab. A load fetches the tab's focus news, list ads and plugin
 * list together, keeps the ads, and writes the news items into the local database, where a
 * LivePagedList built on the base class's data source factory reads them. Load progress and
 * outcome reach the UI through responseState and dataLoadState, which are both handed out in the
 * PagedListing. Every weather, horoscope, tarot, ad and plugin member of IExtraDataRepository is
 * forwarded to the injected extraDataRepository, which also feeds dataSortModel and signals when
 * the extra rows must be rebuilt.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import i3.ConstantSupplier
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsFocusBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.module.paging.PagedSuccess
import io.reactivex.functions.Function3
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [])
class FansNewsRepository(
    @InjectedParam @JvmField internal val logTag: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam private val pagedListConfig: PagedList.Config,
    @InjectedParam private val tabBean: TabBean,
    @InjectedParam private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(logTag, dbArgs, pagedListConfig),
    INewsChannelRepository,
    IExtraDataRepository {

    /**
     * Koin resolves this lazily on first use, with logTag passed as its parameter.
     */
    private val newsApiModel: INewsApiModel by inject { parametersOf(logTag) }

    /**
     * The refresh action calls this before reloading. Disposing both subscriptions drops any
     * pending network result and any unfinished database insert, so an older request cannot post
     * its state after the new one starts; cancelLoadData then stops the base class's own loading.
     */
    internal fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    /**
     * Runs one initial load for the tab and reports its result only through handleNewsResponse.
     * The loading state is posted first, so the invalidate listener in init skips rebuilding extra
     * rows while the request is in flight.
     */
    private fun loadInitialDataImpl(tabBean: TabBean) {
        responseState.postValue(PagedLoading(true))
        // Disposing the earlier request keeps two zipped loads from both reaching
        // handleNewsResponse.
        loadDataDisposable?.dispose()
        val newsFocusSingle = newsApiModel.rx().getNewsFocusRx(tabBean.id, tabBean.url)
        // The ad and plugin requests go through ConstantSupplier.onErrorFallback before the zip;
        // the focus news request does not.
        val adsSingle = ConstantSupplier.onErrorFallback(13, requestListAd())
        val pluginSingle = ConstantSupplier.onErrorFallback(14, requestPluginList(tabBean.pluginsUrl))
        // Single.zip waits for all three results and fails as a whole if any source fails, so an
        // error from the focus news request reaches onError with no list. The plugin response is
        // ignored here. The ads are stored in listAdsV5Impl, which writes through to
        // extraDataRepository, before the news list is passed on.
        loadDataDisposable = Single.zip(newsFocusSingle, adsSingle, pluginSingle, Function3 { newsFocus: NewsFocusBean, listAds: List<AdBean>, _: NewsPluginsBean ->
            listAdsV5Impl = listAds
            newsFocus.news
        })
            .async()
            .subscribeBy(
                onError = {
                    handleNewsResponse(null, it)
                },
                onSuccess = {
                    handleNewsResponse(it, null)
                }
            )
    }

    /**
     * The getters are lambdas, so dataSortModel reads the current ads and plugins each time it
     * calls them instead of a copy taken at construction.
     */
    init {
        dataSortModel.adListGetter = {
            listAdsV5Impl
        }
        dataSortModel.pluginsGetter = {
            getPluginList()
        }
        extraDataRepository.setInvalidateListener(object :
            IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // While a load is in progress the listener does nothing; handleNewsResponse calls
                // syncExtraAdapterData itself before inserting news.
                if (responseState.value is PagedLoading)
                    return

                syncExtraAdapterData()
                notifyExtraAdapterDataChange()
            }
        })
    }

    /**
     * The boundary callback starts the network load only when the paged list finds no rows and
     * checkAndLoadData returns true.
     */
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        askLoadData()
        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                if (checkAndLoadData()) {
                    loadInitialDataImpl(tabBean)
                }
            }
        }
        val livePagedList = LivePagedListBuilder(
            createDataSourceFactory(),
            pagedListConfig
        )
            .setBoundaryCallback(boundaryCallback)
            .build()
        // This lambda is the listing's refresh action: it cancels any running load and insert,
        // then reloads the same tab.
        return PagedListing(livePagedList, responseState, dataLoadState) {
            cancelLoading()
            loadInitialDataImpl(tabBean)
        }
    }

    /**
     * A null list or any throwable posts PagedError. For example, a throwable with message
     * "timeout" gives PagedError(true, "timeout"), and a null list with no throwable uses the
     * fallback text. An empty list posts PagedEmptyList. Both of these post dataLoadState
     * getState(true, true, null), while a successful insert posts getState(true, false, null).
     */
    fun handleNewsResponse(newsList: List<NewsItemBean>?, t: Throwable?) {
        when {
            newsList == null || t != null -> {
                responseState.postValue(
                    PagedError(
                        true,
                        t?.message ?: "handleNewsResponse error"
                    )
                )
                dataLoadState.postValue(
                    PagedDataLoadState.getState(true, true, null)
                )
            }
            newsList.isEmpty() -> {
                responseState.postValue(PagedEmptyList(true))
                dataLoadState.postValue(
                    PagedDataLoadState.getState(true, true, null)
                )
            }
            else -> {
                // An insert still running from a previous list is disposed so only the latest list
                // reports success, and extra adapter data is synced before the news rows are
                // written.
                insertDisposable?.dispose()
                syncExtraAdapterData()
                // The lambda maps each news item, with the list fields and position supplied by
                // insertNewsToDb, to a list entity via toListNewsEntity.
                insertDisposable = insertNewsToDb(newsList) { data, chsType, subMenuId, listId, createAt, position ->
                    data.toListNewsEntity(chsType, subMenuId, listId, createAt, position)
                }
                    .subscribe(
                        {
                            // Success is posted only after the rows are stored, with the change
                            // notification sent first.
                            notifyExtraAdapterDataChange()
                            responseState.postValue(PagedSuccess(isInitialLoad = true, hasSession = false))
                            dataLoadState.postValue(PagedDataLoadState.getState(true, false, null))
                        },
                        {
                            responseState.postValue(PagedError(true, it.message ?: "handleNewsResponse error"))
                        }
                    )
            }
        }
    }

    // no session is kept for this list
    override var nextSession: String?
        get() = null
        set(value) = Unit

    /**
     * This member and every one below forward to extraDataRepository without added logic, so ads,
     * plugins and weather state live in that shared instance.
     */
    override val config: ExtraDataConfigBean
        get() = extraDataRepository.config

    override fun setInvalidateListener(invalidateListener: IExtraDataRepository.IOnInvalidateListener?) {
        extraDataRepository.setInvalidateListener(invalidateListener)
    }

    override fun checkWeatherShowing() {
        extraDataRepository.checkWeatherShowing()
    }

    override var dailyWeatherBean: DailyWeatherBean?
        get() = extraDataRepository.dailyWeatherBean
        set(value) {
            extraDataRepository.dailyWeatherBean = value
        }

    override var weekWeatherBean: AdapterDataListBean?
        get() = extraDataRepository.weekWeatherBean
        set(value) {
            extraDataRepository.weekWeatherBean = value
        }

    override fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>> {
        return extraDataRepository.refreshWeekWeatherByCity(city)
    }

    override fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>> {
        return extraDataRepository.refreshWeekWeatherFromCache()
    }

    override fun requestDailyWeather(): Single<DailyWeatherBean> {
        return extraDataRepository.requestDailyWeather()
    }

    override fun refreshDailyWeather(): Single<DailyWeatherBean> {
        return extraDataRepository.refreshDailyWeather()
    }

    override fun requestWeekWeather(): Single<List<DailyWeatherBean>> {
        return extraDataRepository.requestWeekWeather()
    }

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        extraDataRepository.getWeatherCity(callback)
    }

    override fun getHoroscopeFromCacheOrServer(
        type: Int,
        url: String
    ): Single<List<HoroscopeBean>> {
        return extraDataRepository.getHoroscopeFromCacheOrServer(type, url)
    }

    override fun getHoroscopeChannel(): HoroscopeChannelBean? {
        return extraDataRepository.getHoroscopeChannel()
    }

    override fun setHoroscopeChannel(bean: HoroscopeChannelBean) {
        extraDataRepository.setHoroscopeChannel(bean)
    }

    override var tarotBean: TarotBean?
        get() = extraDataRepository.tarotBean
        set(value) {
            extraDataRepository.tarotBean = value
        }

    override val trackingListAds: List<AdBean>?
        get() = extraDataRepository.trackingListAds

    /**
     * loadInitialDataImpl writes this and dataSortModel.adListGetter reads it; extraDataRepository
     * holds the value, not this class.
     */
    override var listAdsV5Impl: List<AdBean>?
        get() = extraDataRepository.listAdsV5Impl
        set(listAds) {
            extraDataRepository.listAdsV5Impl = listAds
        }

    override fun requestListAd(): Single<List<AdBean>> {
        return extraDataRepository.requestListAd()
    }

    override fun getPluginList(): List<PluginItem>? {
        return extraDataRepository.getPluginList()
    }

    override fun setPluginList(pluginList: List<PluginItem>) {
        extraDataRepository.setPluginList(pluginList)
    }

    override fun requestPluginList(url: String): Single<NewsPluginsBean> {
        return extraDataRepository.requestPluginList(url)
    }
}
