/*
 * Defines a coverage list screen: its rows come as an observable LiveData of AdapterData. The
 * coverage, trimmed news and list ads are read through plain synchronous getters. refresh and
 * refreshMoodCountList are the calls that update it.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.common.adapterdata.AdapterData

interface ICoverageViewModel : ILoadingStateViewModel {

    /**
     * This is the only observable member; getCoverage, getTrimmedNewsList and getListAds return
     * values directly.
     */
    fun getList(): LiveData<List<AdapterData>>

    fun getCoverage(): CoverageBean

    fun getTrimmedNewsList(): List<TrimmedNewsBean>

    fun refresh()

    fun getListAds(): List<AdBean>

    fun refreshMoodCountList(list: List<NewsMoodCountState>)

    fun findPositionInList(newsBean: NewsItemBean): Int

    /**
     * 使用者點擊廣告項目後
     *
     * @param adBean 被點擊的廣告 delegation
     * @param toNextPage 前往下一頁
     */
    fun onAdItemClick(adBean: AdBean, toNextPage: (AdBean) -> Unit)
}
