/*
 * Builds a paged, database-backed horoscope channel feed by merging four inputs: the sign's
 * reading, list ads, focus news and, for non-v5 sources, plugins. requestNewsList returns a
 * LiveData paged list whose boundary callback starts a network load only when the stored list
 * comes back empty. The zipped load result is written to the database through insertNewsList.
 * Progress is reported through the shared responseState and dataLoadState LiveData.
 * loadDataDisposable and insertDisposable each hold at most one running job, and cancelLoading
 * disposes both.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import app.functions.ChannelCombineSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import i3.ConstantSupplier
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.isApiV5
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.NewsRespVo
import net.lantetix.phone.app.model.data.responsevo.toNewsItem
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.module.paging.PagedDataLoadState
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.toListNewsEntity
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin creates a new instance for each injection, with all five constructor values supplied by the
 * caller, and the IExtraDataRepository members are delegated to extraDataRepository.
 */
@Factory(binds = [IHoroscopeChannelRepository::class])
class HoroscopeChannelRepository(
    @InjectedParam tag: String,
    @InjectedParam internal val entryBean: HoroscopeEntryBean,
    @InjectedParam horoscopeStatus: HoroscopeStatus,
    @InjectedParam private val pagedListConfig: PagedList.Config,
    @InjectedParam private val extraDataRepository: IExtraDataRepository
) : PagedNewsRepositoryBase(
    tag,
    dbArgs = IPagedNewsRepositoryBase.DbArgs(5, -2L, 0L),
    pagedListConfig = pagedListConfig
),
    IHoroscopeChannelRepository,
    IExtraDataRepository by extraDataRepository {

    /**
     * Resolved lazily on first use, with the channel tag passed as the injection parameter.
     */
    private val newsApiModel: INewsApiModel by inject { parametersOf(tag) }

    override var newsSource: TabBean? = null
        set(value) {
            field = value
            setSubMenuId(value?.id ?: 0L)
        }

    // no session is kept for this list
    override var nextSession: String?
        get() = null
        set(value) = Unit

    /**
     * Selects which entry URL getHoroscopeUrl returns and is read each time a load starts, so a
     * change affects only later loads.
     */
    override var horoscopeType: Int = 0
    override var currentHoroscopeStatus: HoroscopeStatus = horoscopeStatus

    /**
     * The getters are lambdas, so the sort model reads the current ads, widget and plugins when it
     * runs, not the values at construction.
     */
    init {
        dataSortModel.run {
            adListGetter = { listAdsV5Impl }
            widgetGetter = { getHoroscopeChannel() }
            pluginsGetter = { getPluginList() }
        }

        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // While a load is running, the load's own success path re-syncs the extra data and
                // notifies, so an invalidation is skipped to avoid a second update.
                if (responseState.value !is PagedLoading) {
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    override fun requestNewsList(session: String?): PagedListing<IAdapterData> {
        // Called before the paged list is built; checkAndLoadData later decides whether the
        // boundary callback may hit the network.
        askLoadData()

        val boundaryCallback = object : PagedList.BoundaryCallback<IAdapterData>() {
            // Runs only when the database-backed list has no items, so cached rows are shown
            // without a network request.
            override fun onZeroItemsLoaded() {
                if (!checkAndLoadData()) {
                    return
                }

                val bean = newsSource
                // Only a non-null v5 source takes the three-source path, and v5 sources request no
                // plugin list.
                if (bean != null && bean.isApiV5()) {
                    responseState.postValue(PagedLoading(true))

                    // Disposing the previous zip means an older load can no longer post its result
                    // after a newer one has started.
                    loadDataDisposable?.dispose()
                    // Zip emits only after all three requests succeed, and any one failure goes to
                    // onError, so the list is never half-built.
                    loadDataDisposable = Single.zip(
                        ConstantSupplier.wrap(
                            19,
                            getHoroscopeFromCacheOrServer(
                                horoscopeType,
                                getHoroscopeUrl(horoscopeType)
                            )
                        ),
                        ConstantSupplier.wrap(20, requestListAd()),
                        ConstantSupplier.wrap(
                            21,
                            newsApiModel.rx().getNewsFocusRx(bean.id, bean.url ?: "")
                        )
                    ) { horoscopeList, list, newsFocus ->
                        // The horoscope card is built from the sign's reading; v5 sources have no
                        // plugins.
                        @Suppress("UNCHECKED_CAST")
                        (ChannelCombineSource(this@HoroscopeChannelRepository, 1)(horoscopeList, list, newsFocus, NewsPluginsBean(emptyList(), emptyList())) as List<NewsItemBean>)
                    }
                        .async()
                        .subscribeBy(
                            onError = { e ->
                                responseState.postValue(PagedError(true, e.message ?: "requestNewsList error"))
                                dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
                            },
                            onSuccess = { newsList ->
                                syncExtraAdapterData()
                                insertNewsList(newsList, true)
                            }
                        )
                } else {
                    // This branch also covers a null source, which then requests focus news with
                    // id 0 and empty URLs.
                    responseState.postValue(PagedLoading(true))

                    loadDataDisposable?.dispose()
                    loadDataDisposable = Single.zip(
                        ConstantSupplier.wrap(
                            15,
                            getHoroscopeFromCacheOrServer(
                                horoscopeType,
                                getHoroscopeUrl(horoscopeType)
                            )
                        ),
                        ConstantSupplier.wrap(16, requestListAd()),
                        ConstantSupplier.wrap(
                            17,
                            newsApiModel.rx().getNewsFocusRx(bean?.id ?: 0L, bean?.url ?: "")
                        ),
                        ConstantSupplier.wrap(18, requestPluginList(bean?.pluginsUrl ?: ""))
                    ) { horoscopeList, list, newsFocus, pluginsBean ->
                        @Suppress("UNCHECKED_CAST")
                        (ChannelCombineSource(this@HoroscopeChannelRepository, 1)(horoscopeList, list, newsFocus, pluginsBean) as List<NewsItemBean>)
                    }
                        .async()
                        .subscribeBy(
                            onError = { e ->
                                responseState.postValue(PagedError(true, e.message ?: "requestNewsList error"))
                                dataLoadState.postValue(PagedDataLoadState.getState(true, true, null))
                            },
                            onSuccess = { newsList ->
                                syncExtraAdapterData()
                                insertNewsList(newsList, true)
                            }
                        )
                }
            }
        }

        // The paged LiveData reads from the database-backed factory, and network results reach the
        // UI only by being inserted there.
        val data = LivePagedListBuilder(createDataSourceFactory(), pagedListConfig)
            .setBoundaryCallback(boundaryCallback)
            .build()
        // The listing carries cancelLoading as its cancel action, so the UI can stop both the
        // fetch and the insert.
        return PagedListing(data, responseState, dataLoadState, ::cancelLoading)
    }

    /**
     * For example, type 1 gives weekUrl, type 2 gives monthUrl, and 0 or any other value such as 5
     * falls back to dayUrl.
     */
    override fun getHoroscopeUrl(type: Int): String {
        return when (type) {
            1 -> entryBean.weekUrl
            2 -> entryBean.monthUrl
            else -> entryBean.dayUrl
        }
    }

    /**
     * Disposes the fetch before the insert, so no new insert can start from a fetch that is still
     * running.
     */
    internal fun cancelLoading() {
        loadDataDisposable?.dispose()
        insertDisposable?.dispose()
        cancelLoadData()
    }

    /**
     * The refresh flag is passed through to the states that are posted, so observers can tell a
     * full refresh from other loads.
     */
    fun insertNewsList(
        list: List<NewsItemBean>,
        refresh: Boolean
    ) {
        // Replacing the previous insert keeps only one database write in flight.
        insertDisposable?.dispose()
        // The mapper lambda turns each item into a list entity, using the type, sub-menu, list id,
        // timestamp and position values that the base class supplies.
        insertDisposable = insertNewsToDb(
            // an empty result is stored as a single placeholder item
            list.ifEmpty { listOf(NewsRespVo().toNewsItem().copy(id = -100L)) }
        ) { data, chsType, subMenuId, listId, createAt, position ->
            data.toListNewsEntity(chsType, subMenuId, listId, createAt, position)
        }
            .subscribeBy(
                onError = { e ->
                    responseState.postValue(PagedError(refresh, e.message ?: "insertNewsList error"))
                    dataLoadState.postValue(PagedDataLoadState.getState(refresh, true, null))
                },
                onSuccess = {
                    notifyExtraAdapterDataChange()
                    responseState.postValue(PagedSuccess(refresh, false))
                    dataLoadState.postValue(PagedDataLoadState.getState(refresh, false, null))
                }
            )
    }
}
