/*
 * Loads a tab's recommended news list. On the first load it fetches the news page, focus sub
 * channels, list ads and the plugin list together, stores the side data and then passes the news
 * response to handleNewsResponse. Later pages use the inherited loadMoreData. IExtraDataRepository
 * calls are delegated to the injected instance. The init block wires the sort model to the current
 * ads, weather and plugin data, and refreshes the extra adapter data whenever that data is
 * invalidated.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.functions.Function4
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.responsevo.RecNewsRespVo
import retrofit2.Response
import i3.ConstantSupplier
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.module.paging.PagedLoading
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam

@Factory(binds = [])
class RecNewsListRepository(
    @InjectedParam tag: String,
    @InjectedParam dbArgs: IPagedNewsRepositoryBase.DbArgs,
    @InjectedParam pagedListConfig: PagedList.Config,
    @InjectedParam private val tabBean: TabBean?,
    @InjectedParam private val extraDataRepository: IExtraDataRepository
) : RecNewsDbRepository(tag, dbArgs, pagedListConfig, tabBean?.url ?: ""), INewsChannelRepository, IExtraDataRepository by extraDataRepository {

    init {
        // The getters are lambdas, so the sort model reads the current values at call time, such
        // as the ads replaced after each initial load.
        dataSortModel.adListGetter = { listAdsV5Impl }
        dataSortModel.widgetGetter = { weekWeatherBean }
        dataSortModel.pluginsGetter = this@RecNewsListRepository::getPluginList

        extraDataRepository.setInvalidateListener(object : IExtraDataRepository.IOnInvalidateListener {
            override fun onInvalidate() {
                // Skipped while a load is in progress, so the sync does not interleave with a page
                // that is still arriving.
                if (this@RecNewsListRepository.responseState.value !is PagedLoading) {
                    syncExtraAdapterData()
                    notifyExtraAdapterDataChange()
                }
            }
        })
    }

    override fun cancelLoading() {
        super.cancelLoading()
    }

    override fun loadInitialData(session: String?) {
        //抓取焦點子頻道
        val safeTabBean = tabBean ?: return
        responseState.postValue(PagedLoading(true))

        // 抓取新資料
        loadDataDisposable?.dispose()
        // The combiner runs only when all four sources succeed. If any one fails,
        // handleNewsResponse receives the error and no side data is stored.
        loadDataDisposable = Single.zip(requestRecNewsFromServerRx(session),
            ConstantSupplier.supplyTaskKey(25, newsApiModel.rx().getNewsFocusSubChannelRx(safeTabBean.subChannelsUrl)),
            ConstantSupplier.supplyTaskKey(26, requestListAd()),
            ConstantSupplier.supplyTaskKey(27, requestPluginList(safeTabBean.pluginsUrl)),
            Function4 { response: Response<RecNewsRespVo>, subChannels: List<SubChannelBean>, listAds: List<AdBean>, plugins: NewsPluginsBean ->
                // The sub channels, ads and plugins are stored before the news rows are inserted.
                subChannelsState.postValue(subChannels)
                listAdsV5Impl = listAds
                setPluginList(plugins.itemList)
                response
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { handleNewsResponse(true, null, it) },
                onSuccess = { handleNewsResponse(true, it, null) }
            )
    }
}
