/*
 * Fetches a coverage news list and, unless list ads are disabled, an ad list, then zips them into
 * one adapter list with the ads inserted at their positions. getCoverage caches the fetched news
 * in newsItems, which getTrimmedList converts later. getCoverageNews stores the ads in adItems for
 * getAdList. Both getters stay empty until those calls succeed. Both API models are resolved
 * lazily through Koin with the same log tag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.ICoverageApiModel
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.utils.EtAppController
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [ICoverageRepository] 介面的實作
 *
 * "Koin annotation will help to create the definition at compile time"
 */
@Factory(binds = [ICoverageRepository::class])
class CoverageRepository(@InjectedParam logTag: String) : ICoverageRepository,
    KoinComponent {

    private val coverageApiModelLazy = inject<ICoverageApiModel> {
        parametersOf(logTag)
    }

    private val adApiModelLazy = inject<IAdApiModel> {
        parametersOf(logTag)
    }

    private val listAdPlace = "o"
    internal var newsItems: List<NewsItemBean>? = null
    internal var adItems: List<AdBean> = emptyList()

    override fun findPositionInList(
        list: List<TrimmedNewsBean?>,
        newsId: Long,
        type: Short): Int {

        if (list.isEmpty()) {
            return -1
        }

        // Returns the index of the first non-null entry whose id and type both match, skipping
        // null entries, and -1 when none match. For example, [null, (id 5, type 1)] searched with
        // 5 and 1 gives 1.
        list.forEachIndexed { index, trimmedNewsBean ->
            if (trimmedNewsBean != null && trimmedNewsBean.id == newsId && trimmedNewsBean.type == type) {
                return index
            }
        }
        return -1

    }

    override fun getAdList(): List<AdBean> = adItems

    override fun getCoverage(url: String): Single<List<NewsItemBean>> {
        return coverageApiModelLazy.value.getCoverage(url)
            .doOnSuccess {
                // The cache is written only on success, so a failed fetch keeps the previous list.
                newsItems = it
            }
    }

    override fun getCoverageNews(
        url: String,
        coverageSingle: Single<List<NewsItemBean>>): Single<List<AdapterData>> {

        val parseId = url.getParseStringId()

        // An ad request error becomes an empty list, so ad failures never prevent the news from
        // being shown.
        val adListSingle: Single<List<AdBean>> = when {
            EtAppController.isListAdDisabled(listAdPlace) -> {
                Single.just(emptyList<AdBean>())
            }
            else -> {
                adApiModelLazy.value.rx().getAdsRx("list", parseId)
                    .onErrorReturn { emptyList() }
            }
        }

        // The zip emits only after both sources succeed. An error from the coverage source makes
        // the whole result an empty list, and adItems is then left unchanged.
        return coverageSingle.zipWith(
            adListSingle,
            BiFunction<List<NewsItemBean>, List<AdBean>, List<AdapterData>> { newsList, adList ->

                adItems = adList
                val list = mutableListOf<AdapterData>()
                list.addAll(newsList)
                list.putAds(adList)
                list
            }
        )
            .onErrorReturn { emptyList() }
    }

    override fun getTrimmedList(): List<TrimmedNewsBean> {
        return newsItems?.toTrimmedNewsList() ?: emptyList()
    }
}
