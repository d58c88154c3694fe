/*
 * Fetches coverage news for an address as an RxJava Single. getCoverage builds a query from the
 * address and calls the injected Retrofit API with this instance's request tag. The chain
 * subscribes on the IO scheduler and observes on the Android main thread. It then converts each
 * response item with its zero-based list position, so that conversion runs on the main thread.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.responsevo.toNews
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.queryvo.NewsFocusQueryVo
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

@Factory(binds = [ICoverageApiModel::class])
class CoverageApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), ICoverageApiModel {
    private val retrofitApi: IEtRetrofitApi by inject()
    /**
     * Built once on first use and reused for every later getCoverage call on this instance.
     */
    private val coverageTag: String by lazy { buildReqTag("coverage", "getCoverage") }

    override fun getCoverage(url: String): Single<List<NewsItemBean>> {
        val reqTag = coverageTag
        val query = NewsFocusQueryVo().build(url)
        return retrofitApi.getCoverageItemRx(reqTag, query!!)
            .setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { list -> list.mapIndexed { index, respVo -> respVo.toNews(index) } }
    }
}
