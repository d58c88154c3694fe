/*
 * Loads one news channel into a paged list and keeps its loading state up to date. A caller gets a
 * PagedListing from requestNewsList. When the data source reports zero items, the boundary
 * callback starts one of two initial loads. Each load zips the channel's news with ad, weather
 * and, on the non-V5 path, plugin requests. handleNewsResponse then maps the news into entities,
 * inserts them and publishes progress through the shared responseState and dataLoadState LiveData.
 * Extra adapter data comes from the delegated extra-data repository and is re-synced when that
 * repository invalidates, except while a load is in progress.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.isApiV5
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.ISingleChannelRepository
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
import i3.ConstantSupplier

@Factory(binds = [ISingleChannelRepository::class])
class SingleChannelRepository(
    @InjectedParam TAG: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam pagedListConfig: PagedList.Config,
    @InjectedParam private val singleChannelBean: SingleChannelBean,
    @InjectedParam extraDataRepository: IExtraDataRepository,
    @InjectedParam private val isFromWidget: Boolean
) : PagedNewsRepositoryBase(TAG, dbArgs, pagedListConfig), ISingleChannelRepository, IExtraDataRepository by extraDataRepository {
    /**
     * Always reads null and ignores writes, so this repository pages without a session token;
     * success states report hasSession = false to match.
     */
    override var nextSession: String?
        get() = null
        set(value) {}

    private val pagingConfig: PagedList.Config = pagedListConfig
    /**
     * Resolved through Koin on the first .value access, with TAG passed as the injection
     * parameter.
     */
    private val newsApiModelLazy = inject<INewsApiModel> { parametersOf(TAG) }

    init {
        // The getters are lambdas, so the sort model reads the current ads, weather and plugin
        // values each time it calls them, not a snapshot taken here.
        dataSortModel.apply {
            adListGetter = { this@SingleChannelRepository.listAdsV5Impl }
            widgetGetter = { this@SingleChannelRepository.weekWeatherBean }
            pluginsGetter = { this@SingleChannelRepository.getPluginList() }
        }

        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // Skipped during a load because handleNewsResponse already syncs and notifies once
                // its database insert completes.
                if (responseState.value !is PagedLoading) {
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    /**
     * Disposes the pending request and any in-flight insert before the base-class cancel;
     * PagedListing receives this as its cancel action.
     */
    internal fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    private fun loadInitialDataImpl() {
        responseState.postValue(PagedLoading(true))

        // zip emits only when all four sources succeed and fails on the first error. Plugin
        // failures become an empty bean here and weather failures are absorbed inside
        // loadWeekWeather. The combiner keeps only the news list.
        val zipped = Single.zip(
            loadNewsFocus(isFromWidget),
            ConstantSupplier.withType(29, requestListAd()),
            loadWeekWeather(isFromWidget),
            requestPluginList(singleChannelBean.pluginsUrl)
                .onErrorReturn { NewsPluginsBean(emptyList(), emptyList()) },
            { newsList, _, _, _ -> newsList }
        )

        loadDataDisposable = zipped.async()
            .subscribeBy(
                onError = { handleNewsResponse(null, it) },
                onSuccess = { handleNewsResponse(it, null) }
            )
    }

    private fun loadInitialDataV5Impl() {
        responseState.postValue(PagedLoading(true))

        // Same flow as loadInitialDataImpl, but without the plugin request and with a different
        // withType argument.
        val zipped = Single.zip(
            loadNewsFocus(isFromWidget),
            ConstantSupplier.withType(28, requestListAd()),
            loadWeekWeather(isFromWidget),
            { newsList, _, _ -> newsList }
        )

        loadDataDisposable = zipped.async()
            .subscribeBy(
                onError = { handleNewsResponse(null, it) },
                onSuccess = { handleNewsResponse(it, null) }
            )
    }

    private fun loadNewsFocus(fromWidget: Boolean): Single<List<NewsItemBean>> {
        // Only widget callers turn a news error into an empty list; for others the error fails the
        // whole zip.
        return newsApiModelLazy.value.rx().getNewsFocusRx(singleChannelBean.id, singleChannelBean.url).map { it.news }.run {
            if (fromWidget) {
                onErrorReturn { emptyList() }
            } else this
        }
    }

    private fun loadWeekWeather(fromWidget: Boolean): Single<List<DailyWeatherBean>> {
        return requestWeekWeather().run {
            if (fromWidget) {
                // For widgets a failed request falls back to the cache refresh, and if that also
                // fails, to an empty list.
                onErrorResumeNext(refreshWeekWeatherFromCache())
                    .onErrorReturn { emptyList() }
            } else {
                onErrorReturn { emptyList() }
            }
        }
    }

    /**
     * Exactly one argument is expected to be non-null; any other combination, including both null,
     * lands in the error branch.
     */
    internal fun handleNewsResponse(resultList: List<NewsItemBean>?, error: Throwable?) {
        when {
            resultList != null && error == null -> {
                // From a widget, an empty result becomes a single placeholder item
                val list = if (!isFromWidget || resultList.isNotEmpty()) resultList
                else listOf(NewsRespVo().toNewsItem().copy(id = -100L))
                // Example: a widget load with zero items gets one placeholder, so it takes the
                // insert branch and the widget never sees PagedEmptyList.
                when {
                    list.isEmpty() -> {
                        responseState.postValue(PagedEmptyList(true))
                        dataLoadState.postValue(
                            PagedDataLoadState.getState(true, true, null)
                        )
                    }
                    else -> {
                        // Drops an earlier insert so two overlapping responses don't both write
                        // and post success.
                        insertDisposable?.dispose()

                        syncExtraAdapterData()
                        // If the insert fails, the error is routed back through this method and
                        // ends in the error branch below.
                        insertDisposable = insertNewsToDb(list) { data, chsType, subMenuId, listId, createAt, position ->
                            data.toListNewsEntity(chsType, subMenuId, listId, createAt, position)
                        }
                            .subscribe(
                                {
                                    notifyExtraAdapterDataChange()
                                    responseState.postValue(PagedSuccess(isInitialLoad = true, hasSession = false))
                                    dataLoadState.postValue(PagedDataLoadState.getState(true, false, null))
                                },
                                { handleNewsResponse(null, it) }
                            )
                    }
                }
            }
            else -> {
                // Falls back to a fixed message when the throwable is null or has no message.
                responseState.postValue(
                    PagedError(true, error?.message ?: "handleNewsResponse error")
                )
                dataLoadState.postValue(
                    PagedDataLoadState.getState(true, true, null)
                )
            }
        }
    }

    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // Called on every request, before the boundary callback is built.
        askLoadData()

        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            override fun onZeroItemsLoaded() {
                // A load starts only when checkAndLoadData returns true. The V5 check then picks
                // which zip to run.
                if (checkAndLoadData()) {
                    val isApiV5 = singleChannelBean.isApiV5()
                    etLog.d("[onZeroItemsLoaded] isApiV5=$isApiV5")

                    if (isApiV5) {
                        loadInitialDataV5Impl()
                    } else {
                        loadInitialDataImpl()
                    }
                }
            }
        }

        // The boundary callback fires when this source reports zero items, and that is what
        // triggers the network load.
        val data = LivePagedListBuilder(createDataSourceFactory(), pagingConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()
        // The listing shares this repository's LiveData instances, so states posted later by
        // handleNewsResponse reach the caller.
        return PagedListing(
            data,
            responseState,
            dataLoadState
        ) { cancelLoading() }
    }
}
