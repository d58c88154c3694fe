/*
 * Builds the paged news list for one channel tab and fills it from the network on the first empty
 * load. requestNewsList wires a LivePagedList from the base class's data source factory. When that
 * list finds no items, the boundary callback fetches the first page: the v5 path zips news with
 * list ads and daily weather, and the older path adds sub channels and plugins. handleNewsResponse
 * writes the fetched news to the database with insertNewsToDb and posts both load states. The ads,
 * weather and plugins stored here are read later by dataSortModel through getters. No session is
 * kept, so only an initial page is ever loaded.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.annotation.MainThread
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.functions.ChannelCombineFunction
import app.functions.ChannelCombineSource
import app.functions.ChannelResultHandler
import i3.ConstantSupplier
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.app.model.data.bean.isApiV5
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedSuccess
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A new instance is built per injection from the five injected parameters. A null tabBean turns
 * the zero-items load into a no-op.
 */
@Factory(binds = [])
class ChannelRepository(
    @InjectedParam TAG: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam private val pagedListConfig: PagedList.Config,
    @InjectedParam private val tabBean: TabBean?,
    @InjectedParam private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig), INewsChannelRepository,
    IExtraDataRepository by extraDataRepository {
    /**
     * Resolved lazily on first use, with TAG passed as the injection parameter.
     */
    private val newsApiModel: INewsApiModel by inject { parametersOf(TAG) }

    /**
     * The getters are lambdas, so dataSortModel reads listAdsV5Impl, dailyWeatherBean and the
     * plugin list when it runs, and it sees values stored by a later zip.
     */
    init {
        dataSortModel.adListGetter = { listAdsV5Impl }
        dataSortModel.widgetGetter = { dailyWeatherBean }
        dataSortModel.pluginsGetter = { getPluginList() }
        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // 清除extra data的cache後，只在非loading時預先sync data，並且通知ui加入
                if (responseState.value !is PagedLoading) {
                    // Sync runs before notify, so the UI is told to add the extra data only after
                    // it has been rebuilt.
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    // no session is kept for channel news
    override var nextSession: String?
        get() = null
        set(session) {}

    /**
     * The session argument is ignored. askLoadData runs before the list is built, and
     * onZeroItemsLoaded fetches only if checkAndLoadData then returns true.
     */
    @MainThread
    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        askLoadData()
        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onItemAtEndLoaded(itemAtEnd: IAdapterData) {
                // This only logs: with no session, nothing more is fetched at the end of the list.
                etLog.d("[onItemAtEndLoaded]")
            }

            // 無資料可呈現，開始load第一頁資料
            override fun onZeroItemsLoaded() {
                if (checkAndLoadData()) {
                    // Without a tab there is no id or url to request, so the callback returns
                    // without loading.
                    val channel = tabBean ?: return
                    val isApiV5 = channel.isApiV5()
                    etLog.d("[onZeroItemsLoaded] isApiV5=$isApiV5")

                    if (isApiV5) {
                        // API v5
                        loadInitialDataV5Impl(channel)
                    } else {
                        loadInitialDataImpl(channel)
                    }
                }
            }
        }
        // The boundary callback is attached before build, so it catches the first zero-items
        // result of the new list.
        val data = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()
        // The last argument is the cancel action the caller uses, which maps to cancelLoading.
        return PagedListing(
            data,
            responseState,
            dataLoadState,
            { cancelLoading() }
        )
    }

    /**
     * Both subscriptions are disposed before the base cancel. Null-safe calls make this a no-op
     * when nothing has been started.
     */
    internal fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    private fun loadInitialDataImpl(channel: TabBean) {
        // Posting PagedLoading first makes the invalidate listener skip its sync while this
        // request is in flight.
        responseState.postValue(PagedLoading(true))
        // An earlier load is disposed so its late result cannot overwrite this one.
        loadDataDisposable?.dispose()

        val newsFocusSingle = newsApiModel.rx().getNewsFocusRx(channel.id, channel.url)
        // sub channel
        val langNewFocusSubChannelSingle = ConstantSupplier.wrapSingle(
            6,
            newsApiModel.rx().getNewsFocusSubChannelRx(channel.subChannelsUrl)
        )
        // Each extra source is wrapped on its own, so it is handled apart from the news request.
        val listAdsSingle = ConstantSupplier.wrapSingle(7, requestListAd())
        val pluginsSingle = ConstantSupplier.wrapSingle(8, requestPluginList(channel.pluginsUrl))

        // Single.zip emits only after all four sources succeed (the last three fall back on errors). The
        // sub channels are posted, the plugins merged with the list ads, and the news styled (ChannelCombineSource).
        loadDataDisposable = Single.zip(
            newsFocusSingle,
            langNewFocusSubChannelSingle,
            listAdsSingle,
            pluginsSingle,
            ChannelCombineFunction(ChannelCombineSource(this, 0)::invoke, 0)
        )
            .async()
            .subscribeBy(
                onError = ChannelResultHandler(this, 0),
                onSuccess = ChannelResultHandler(this, 1)
            )
    }

    private fun loadInitialDataV5Impl(channel: TabBean) {
        responseState.postValue(PagedLoading(true))
        loadDataDisposable?.dispose()

        // The v5 path has no sub channel or plugin request; weather takes their place.
        val langNewFocusV5Single = newsApiModel.rx().getNewsFocusRx(channel.id, channel.url)
        val langListAdSingle = ConstantSupplier.wrapSingle(9, requestListAd())
        val langDailyWeatherSingle = ConstantSupplier.wrapSingle(10, requestDailyWeather())
        // Single.zip errors as soon as any source errors, and the error then goes to
        // handleNewsResponse with a null list.
        loadDataDisposable = Single.zip(
            langNewFocusV5Single,
            langListAdSingle,
            langDailyWeatherSingle,
            Function3 { newsData, listAds, dailyWeather ->
                listAdsV5Impl = listAds
                // The fields are set inside the zip function, so they are in place before
                // handleNewsResponse inserts the news.
                dailyWeatherBean = dailyWeather
                newsData
            })
            .async()
            .subscribeBy(
                onError = {
                    handleNewsResponse(null, it)
                },
                onSuccess = {
                    handleNewsResponse(it.news, null)
                }
            )
    }

    /**
     * There are three outcomes. A null list or any throwable posts PagedError. An empty list posts
     * PagedEmptyList. Otherwise the items are inserted, and success is posted only after the
     * insert reports back. For example, a list of 3 news items leads to an insert, then
     * PagedSuccess with isEmpty=false.
     */
    internal fun handleNewsResponse(list: List<IAdapterData>?, t: Throwable?) {
        if (list == null || t != null) {
            // When both list and t are null, the fixed fallback message is used.
            responseState.postValue(PagedError(true, t?.message ?: "handleNewsResponse error"))
            dataLoadState.postValue(
                PagedDataLoadState.getState(isInitialLoad = true, isEmpty = true, session = null)
            )
        } else {
            if (list.isEmpty()) {
                responseState.postValue(PagedEmptyList(true))
                dataLoadState.postValue(
                    PagedDataLoadState.getState(isInitialLoad = true, isEmpty = true, session = null)
                )
            } else {
                // A pending insert is disposed so two responses don't write at the same time.
                insertDisposable?.dispose()
                // The mapper casts every item to NewsItemBean, so the list must contain only that
                // type.
                insertDisposable = insertNewsToDb(list) { data, chsType, subMenuId, listId, createAt, position ->
                    (data as NewsItemBean).toListNewsEntity(chsType, subMenuId, listId, createAt, position)
                }
                    .subscribe(
                        { statusCode ->
                            // success
                            responseState.postValue(PagedSuccess(isInitialLoad = true, hasSession = false))
                            // The channel list has no next page after the initial load.
                            dataLoadState.postValue(
                                PagedDataLoadState.getState(isInitialLoad = true, isEmpty = false, session = null)
                            )
                        },
                        { throwable ->
                            // fail
                            responseState.postValue(
                                PagedError(
                                    true,
                                    throwable?.message ?: "handleNewsResponse error"
                                )
                            )
                            dataLoadState.postValue(
                                PagedDataLoadState.getState(isInitialLoad = true, isEmpty = false, session = null)
                            )
                        })
            }
        }
    }

    /**
     * These three forward to extraDataRepository explicitly instead of relying on the class-level
     * delegation.
     */
    override fun requestPluginList(url: String) = extraDataRepository.requestPluginList(url)

    override fun getPluginList() = extraDataRepository.getPluginList()

    override fun setPluginList(pluginList: List<PluginItem>) {
        extraDataRepository.setPluginList(pluginList)
    }

}
