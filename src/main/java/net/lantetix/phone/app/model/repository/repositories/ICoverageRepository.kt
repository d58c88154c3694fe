/*
 * Loads coverage news from a URL and exposes the trimmed and ad lists that callers read back
 * synchronously.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface ICoverageRepository {
    fun getCoverage(url:String):Single<List<NewsItemBean>>
    /**
     * Takes the coverage Single as an argument, so the caller decides which getCoverage result is
     * turned into adapter rows.
     */
    fun getCoverageNews(url:String,coverageSingle:Single<List<NewsItemBean>>):Single<List<AdapterData>>
    /**
     * The list may hold nulls. A match needs both newsId and type.
     */
    fun findPositionInList(list: List<TrimmedNewsBean?>, newsId: Long, type: Short): Int
    fun getAdList():List<AdBean>
    fun getTrimmedList():List<TrimmedNewsBean>
}
