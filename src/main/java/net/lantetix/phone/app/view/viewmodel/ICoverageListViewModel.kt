/*
 * Declares the view-model contract for a coverage list screen, which exposes the coverage and its
 * adapter rows as LiveData, a have-read model, a refresh trigger and click handlers; the handlers
 * take a ToNextPage object or a lambda through which the next page is opened.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.AlbumBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.CoverageNewsBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.models.IHaveReadIdModel

interface ICoverageListViewModel : IBaseViewModel, ILoadingStateViewModel {

    fun getCoverage(): LiveData<CoverageBean>

    fun getList(): LiveData<List<AdapterData>>

    fun getHaveReadIdModel(): IHaveReadIdModel

    fun refresh()

    fun onCoverageClick(newsBean: CoverageNewsBean, toNextPage: ToNextPage)

    /**
     * The lambda is handed the clicked AdBean.
     */
    fun onAdItemClick(adBean: AdBean, toNextPage: (adBean: AdBean) -> Unit)


    /**
     * 點擊項目後導向下一頁的回呼
     */
    interface ToNextPage {
        fun toNewsPage(coverageBean: CoverageBean, trimmedNewsBeans: List<TrimmedNewsBean>, itemPosition: Int)
        fun toVideoPage(videoBean: VideoBean)
        // adFlips is nullable, so the album page may get no ad list.
        fun toAlbumPage(albumBean: AlbumBean, adFlips: List<AdBean>?)
    }
}
