/*
 * Loads a campaign menu's tab data and serves a paged news list for its first sub menu. getTabMenu
 * collects the tab flow in viewModelScope, builds a FansNewsRepository from the first sub menu,
 * then publishes tabResponseState and tabBean. refresh must come after that: it clears the
 * repository's stored rows, then posts a new PagedListing to repoResult, which list and
 * responseState follow. Rx work is held in disposables, which onCleared disposes.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedSuccess
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.toTabMenu
import net.lantetix.phone.app.model.repository.api.IFansApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.INewsChannelRepository
import net.lantetix.phone.app.model.repository.repositories.IPagedNewsRepositoryBase
import net.lantetix.phone.app.model.repository.repositories.impl.FansNewsRepository
import net.lantetix.phone.app.view.viewmodel.IFansNewsViewModel
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * [ViewModel] for Fans news content.
 */
@StabilityInferred(parameters = 0)
@KoinViewModel
internal class FansNewsViewModel(
    @InjectedParam
    val newsMenu: MenuCampaignBean
) : ViewModel(), IFansNewsViewModel, KoinComponent {

    @JvmField
    val logTag = "FansNewsViewModel"

    /**
     * Null until getTabMenu succeeds, so refresh does nothing and listAds is null before then.
     */
    private var repository: INewsChannelRepository? = null

    /**
     * Cleared on each refresh so a pending delete cannot post an older listing after a newer one.
     */
    private var disposables = CompositeDisposable()

    /**
     * Resolved lazily through Koin with logTag; createFansApiModelParams builds the same
     * parameters.
     */
    private val fansApiModel: IFansApiModel by inject {
        parametersOf(logTag)
    }

    /*=============== Start of IFansNewsViewModel ================*/

    val repoResult = MutableLiveData<PagedListing<IAdapterData>>()

    /**
     * switchMap follows the latest listing's pagedList, so each refresh swaps the source; nothing
     * is emitted until repoResult is first set.
     */
    override val list: LiveData<PagedList<IAdapterData>> = repoResult.switchMap { it.pagedList }

    override val responseState: LiveData<PagedResponseState> = repoResult.switchMap { it.responseState }

    override val tabBean = MutableLiveData<TabBean>()

    override val tabResponseState = MutableLiveData<PagedResponseState>()

    override val listAds: List<AdBean>?
        get() = repository?.trackingListAds

    override fun getTabMenu() {
        fansApiModel.getTabMenuFlow(newsMenu.url)
            .onStart {
                // Runs in viewModelScope on the main thread, before the request is collected, so
                // the loading state comes first.
                tabResponseState.value = PagedLoading(true)
            }.map {
                // Only the first sub menu is used. An empty subMenu throws here, and catch turns
                // that into ERROR. The repository is built and the tab state set to success before
                // tabBean is published, so observers reacting to tabBean find it ready.
                it.toTabMenu(true) { pos -> pos.toInt() }.subMenu[0].run {
                    setUpFansRepo(this)
                    tabResponseState.value = PagedSuccess(true, false)
                    tabBean.value = this
                }
            }.catch {
                // Also catches failures thrown in map, including setUpFansRepo; a null message
                // becomes an empty string.
                tabResponseState.value = PagedError(true, it.message ?: "")
            }.launchIn(viewModelScope)
    }

    override fun refresh() {
        // Without a repository there is nothing to reload.
        repository?.let { repo ->
            disposables.clear()

            // Request a new paged list whether the deletion succeeded or failed.
            disposables.add(
                repo.deleteAllWithSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ repoResult.value = repo.requestNewsList(null) }) {
                        // The error branch matches the success branch, so a failed delete still
                        // reloads.
                        repoResult.value = repo.requestNewsList(null)
                    }
            )
        }
    }

    /*=============== End of IFansNewsViewModel ================*/

    override fun onCleared() {
        // After dispose, any later add is disposed at once, so refresh cannot start new work after
        // clearing.
        disposables.dispose()
        super.onCleared()
    }

    /*=============== Start of Helper Extension ================*/

    private fun isListAdEnabled(type: String): Boolean {
        // List ads are on unless EtAppController reports this type disabled.
        return !EtAppController.isListAdDisabled(type)
    }

    /**
     * Called again on each successful getTabMenu, replacing the repository; repoResult keeps the
     * old listing until refresh.
     */
    private fun setUpFansRepo(tabBean: TabBean) {
        // The extra data config is keyed on the id parsed from the tab url.
        val extraDataConfig = ExtraDataConfigBean(tabBean.url.getParseStringId())
        // Whether list ads show depends on the menu's type, not the tab's.
        extraDataConfig.supportListAd = isListAdEnabled(newsMenu.type)
        val pagedConfig = EtPagingConst.newsPagedConfig
        val extraDataRepository = get<IExtraDataRepository> {
            // The order of these parameters must match what the Koin definition for
            // IExtraDataRepository expects.
            parametersOf(logTag, extraDataConfig, null, null)
        }
        // Database rows are scoped by the tab's chsType and id, so each tab reads its own stored
        // news.
        repository = get<FansNewsRepository> {
            parametersOf(
                logTag,
                IPagedNewsRepositoryBase.DbArgs(tabBean.chsType, tabBean.id, -2L),
                pagedConfig,
                tabBean,
                extraDataRepository
            )
        }
    }

    companion object {
        /** The parameters [fansApiModel] is resolved with. */
        internal fun createFansApiModelParams(viewModel: FansNewsViewModel) = parametersOf(viewModel.logTag)
    }
}
