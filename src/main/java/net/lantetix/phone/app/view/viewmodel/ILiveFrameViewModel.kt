/*
 * Live frame contract with loading state that tracks the current page. It requests tabs, featured
 * banners, navigation web data and ad video info, and reports whether a page is focused.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean

interface ILiveFrameViewModel : ILoadingViewModel {
    val page: LiveData<Int>
    val tabList: LiveData<List<CEventTabBean>>
    val bannerList: LiveData<List<VideoFeaturedBannerBean>>
    val naviWebView: LiveData<NaviWebBean>

    fun setPage(page: Int)
    fun requestTabList()
    fun requestVideoBanners()
    fun requestAdVideoInfo()
    fun isPageFocused(page: Int): Boolean
}
