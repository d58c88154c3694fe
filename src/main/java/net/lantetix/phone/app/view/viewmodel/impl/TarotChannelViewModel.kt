/*
 * Serves a tarot channel screen by building its repository lazily from a Bundle through Koin and
 * exposing paged list data from it. requestTabList fetches a tab and stores it as newsSource, then
 * updateMainList posts that tab's cover ad and calls refresh. refresh clears stored data and posts
 * a new PagedListing to repoResult, which list and responseState follow. Loading state is pushed
 * to loadingType around the choose and tab requests. Subscriptions are disposed in onCleared, and
 * onDestroy releases the repository.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toTab
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.ITarotRepository
import net.lantetix.phone.app.model.state.TarotType
import net.lantetix.phone.app.view.viewmodel.ITarotChannelViewModel
import net.lantetix.phone.common.constant.EtPagingConst
import net.lantetix.phone.kotlin.extension.async
import net.lantetix.phone.module.paging.PagedListing
import net.lantetix.phone.module.paging.PagedResponseState
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class TarotChannelViewModel(
    @InjectedParam private val bundle: Bundle
) : ViewModel(),
    ITarotChannelViewModel,
    KoinComponent {
    private val logTag =
        "TarotChannelViewModel"

    /**
     * Parameters are built on first access: a missing tarot type falls back to Unselected and a
     * missing config to a default ExtraDataConfigBean. An IExtraDataRepository is resolved first
     * with the log tag and config, then passed in.
     */
    val repository: ITarotRepository
            by inject {
                val type = bundle.getParcelable<TarotType>("net.lantetix.phone.TarotType")
                    ?: TarotType.Unselected
                val extraDataConfig = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig")
                    ?: ExtraDataConfigBean()
                val extraDataRepository: IExtraDataRepository =
                    get { parametersOf(logTag, extraDataConfig, null, null) }
                parametersOf(logTag, type, EtPagingConst.newsPagedConfig, extraDataRepository)
            }

    /**
     * Holding the current request lets each new call dispose the previous one, so two tab requests
     * never overlap.
     */
    private var requestTabListDisposable
            : Disposable? = null

    private var loadTarotChooseDisposable
            : Disposable? = null

    /**
     * Every refresh posts a new listing here, replacing the one list and responseState read from.
     */
    val repoResult
            = MutableLiveData<PagedListing<IAdapterData>>()
    private var disposables
            = CompositeDisposable()

    override val listAds: List<AdBean>?
        get() = repository.trackingListAds

    override val newsSource: TabBean?
        get() = repository.newsSource

    override val questionList: List<String>
        get() = repository.currentQuestionList

    /**
     * switchMap stops observing the old listing's pagedList once a new listing is posted.
     */
    override val list: LiveData<PagedList<IAdapterData>>
        = repoResult.switchMap { it.pagedList }

    override val responseState: LiveData<PagedResponseState>
        = repoResult.switchMap { it.responseState }

    override val loadingType
        = SingleLiveData<Loading>()
    override val coverAd2 = SingleLiveData<Pair<String, Long>>()
    /**
     * doFinally hides the dialog whether the request succeeds, fails or is disposed. The empty
     * handlers drop both the result and any error.
     */
    override fun loadTarotChoose() {
        loadTarotChooseDisposable?.dispose()
        loadTarotChooseDisposable =
            repository.loadTarotChoose().async()
                .doOnSubscribe { loadingType.value = Loading.Dialog(true) }
                .doFinally { loadingType.value = Loading.Dialog(false) }
                .subscribe({ },{ } )
    }

    /**
     * Nothing is subscribed or tracked here, so onCleared has nothing to cancel for this call.
     */
    override fun loadTarotResult() {
        repository.loadTarotResult()
    }

    override
    fun onCleared() {
        super.onCleared()
        disposables.dispose()
        requestTabListDisposable?.dispose()
        loadTarotChooseDisposable?.dispose()
    }

    override
    fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        repository.release()
    }

    /* ITarotChannelViewModel */
    override
    /**
     * clear() is used instead of dispose() so the composite can accept the next subscription.
     */
    fun refresh() {
        disposables.clear() // 每次reload
        disposables.add(repository.deleteAllWithSingle()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ ->
                this.repoResult.value = repository.requestNewsList(null)// 通常是 null 才是從頭開始
            }
        )
    }

    override
    /**
     * isFirstTime picks the loading style: true shows Background(true) then Background(false), and
     * false shows the same pair as Dialog.
     */
    fun requestTabList(isFirstTime: Boolean) {
        requestTabListDisposable?.dispose()
        requestTabListDisposable = repository.tabBean
            .onErrorReturn {
                TabMenuRespVo.TabRespVo().toTab(6)
            }
            .async()
            .doOnSubscribe { disposable ->
                loadingType.value = if (isFirstTime) {
                    Loading.Background(true)
                } else {
                    Loading.Dialog(true)
                }
            }
            .doFinally {
                loadingType.value = if (isFirstTime) {
                    Loading.Background(false)
                } else {
                    Loading.Dialog(false)
                }
            }
            .subscribe { theTab, _ ->
                repository.newsSource = theTab

                updateMainList()
            }
    }

    override
    fun updatePickerText(text: String) {
        repository.updatePickerText(text)
    }

    /**
     * The cover ad is posted only when newsSource is set, but refresh runs in either case.
     */
    fun updateMainList() {
        repository.newsSource?.run {
            coverAd2.value = coverAdCode to coverAdTime
        }
        refresh()
    }

    /**
     * The companion repeats the repository inject block's steps. If the bundle keys or defaults
     * change in one place and not the other, the two sets of parameters will no longer match.
     */
    companion object {
        /** The parameters [repository] is resolved with, as its inject block builds them. */
        internal fun createRepositoryParams(viewModel: TarotChannelViewModel) = with(viewModel) {
            val type = bundle.getParcelable<TarotType>("net.lantetix.phone.TarotType")
                ?: TarotType.Unselected
            val extraDataConfig = bundle.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig")
                ?: ExtraDataConfigBean()
            val extraDataRepository: IExtraDataRepository =
                get { parametersOf(logTag, extraDataConfig, null, null) }
            parametersOf(logTag, type, EtPagingConst.newsPagedConfig, extraDataRepository)
        }
    }
}
