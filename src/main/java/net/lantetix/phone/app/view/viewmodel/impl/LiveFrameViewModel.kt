/*
 * Backs the live frame screen by tracking the selected page and exposing tab, banner, navigation
 * and loading LiveData. Each request method launches a loader on viewModelScope and passes it this
 * view model, so the loader can reach appData and the lazily injected models. Clearing the view
 * model cancels those coroutines.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.CEventTabBean
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.VideoFeaturedBannerBean
import net.lantetix.phone.app.model.repository.api.IBoBuTingApiModel
import net.lantetix.phone.app.model.repository.repositories.IAdVideoRepository
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.helper.IdlingResourceHelper
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class LiveFrameViewModel : ViewModel(), ILiveFrameViewModel, KoinComponent {
    @JvmField val logTag: String = "LiveFrameViewModel"

    val appData: Lazy<IEtAppData> = inject()
    internal val boBuTingApiModel: Lazy<IBoBuTingApiModel> = inject(
        parameters = { parametersOf(logTag) }
    )
    internal val adVideoRepository: Lazy<IAdVideoRepository> = inject(
        parameters = { parametersOf(logTag) }
    )

    private val pageSelection = MutableLiveData<Int>()
    private val loading = MutableLiveData<Boolean>()
    /**
     * If setPage is called twice with the same page, say 2 and then 2, observers of page get only
     * one emission.
     */
    override val page: LiveData<Int> = pageSelection.distinctUntilChanged()
    override val tabList = MutableLiveData<List<CEventTabBean>>()
    override val bannerList = MutableLiveData<List<VideoFeaturedBannerBean>>()
    override val naviWebView = SingleLiveData<NaviWebBean>()
    /**
     * Returns the private loading object typed as mutable, so callers can write it as well as
     * observe it.
     */
    override val isLoading: MutableLiveData<Boolean> get() = loading

    override fun setPage(page: Int) {
        pageSelection.value = page
    }

    /**
     * While page holds no value every page reports false; otherwise only an equal number matches.
     */
    override fun isPageFocused(page: Int) = this.page.value?.let { it == page } ?: false

    override fun requestTabList() {
        // The idling counter is raised under logTag before the coroutine starts, so the load
        // counts as pending at once.
        IdlingResourceHelper.increaseIdlingResources(logTag)
        viewModelScope.launch { LiveFrameTabLoader(this@LiveFrameViewModel).load() }
    }

    override fun requestAdVideoInfo() {
        // The loader object itself is the coroutine block, so it must be callable as a suspend
        // function on CoroutineScope.
        viewModelScope.launch(block = LiveFrameAdLoader(this@LiveFrameViewModel))
    }

    override fun requestVideoBanners() {
        viewModelScope.launch { FeaturedBannerLoader(this@LiveFrameViewModel)() }
    }

    companion object {
        const val PAGE_FEATURED = 0
        const val PAGE_FOLLOWING = 1
        const val PAGE_LIVE = 2
        const val PAGE_CEVENT = 100
    }
}
