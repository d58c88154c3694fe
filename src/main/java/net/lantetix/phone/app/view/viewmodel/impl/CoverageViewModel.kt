/*
 * Backs a coverage page built from a CoverageBean passed in the argument Bundle, and exposes its
 * news list, ads and loading state. refresh fetches the coverage and its news for the URL fixed at
 * construction, shares one cached coverage response between both requests, and passes the results
 * to CoverageCallback objects. A trimmed news list is cached on demand and dropped whenever the
 * news may change. refreshMoodCountList updates reaction counts locally instead of refetching,
 * then republishes the list with ads inserted.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.CoverageBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toTrimmedNewsList
import net.lantetix.phone.app.model.data.responsevo.CoverageRespVo
import net.lantetix.phone.app.model.data.responsevo.toCoverage
import net.lantetix.phone.app.model.repository.repositories.ICoverageRepository
import net.lantetix.phone.app.model.repository.repositories.NewsMoodCountState
import net.lantetix.phone.app.model.repository.repositories.impl.putAds
import net.lantetix.phone.app.view.viewmodel.ICoverageViewModel
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class CoverageViewModel(
    @InjectedParam bundle: Bundle
) : ViewModel(), ICoverageViewModel, KoinComponent {
    internal val log = EtLog.newInstance("CoverageViewModel")

    /**
     * Replaced, never mutated, when reaction counts change; url stays the value read at
     * construction.
     */
    internal var coverage: CoverageBean
        private set

    private val url: String

    private val repository: Lazy<ICoverageRepository> = inject { parametersOf(javaClass.simpleName) }

    internal val list = MutableLiveData<List<AdapterData>>()

    override fun getList(): LiveData<List<AdapterData>> = list

    override fun getCoverage(): CoverageBean = coverage

    override val loadingState: MutableLiveData<Int> = MutableLiveData()

    private val disposables = CompositeDisposable()

    /**
     * Null means the next getTrimmedNewsList call asks the repository again.
     */
    private var trimmedNewsCache: List<TrimmedNewsBean>? = null

    override fun findPositionInList(newsBean: NewsItemBean): Int {
        return repository.value.findPositionInList(getTrimmedNewsList(), newsBean.id, newsBean.type)
    }

    override fun getListAds(): List<AdBean> {
        return repository.value.getAdList()
    }

    override fun getTrimmedNewsList(): List<TrimmedNewsBean> {
        return trimmedNewsCache ?: repository.value.getTrimmedList().also {
            trimmedNewsCache = it
        }
    }

    override fun onAdItemClick(
        adBean: AdBean,
        toNextPage: (AdBean) -> Unit
    ) {
        toNextPage(adBean)
    }

    init {
        // Without the parcelable, a default bean converted from an empty response is used, so
        // coverage is never null.
        coverage = bundle.getParcelable("net.lantetix.phone.CoverageBean")
            ?: CoverageRespVo().toCoverage()
        url = coverage.url
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    override fun refresh() {
        loadingState.value = ILoadingStateViewModel.LOADING
        // clear, unlike dispose, keeps the composite usable for the new subscriptions below.
        disposables.clear()

        url.run {
            // Cached so the news request reuses the same coverage response
            val coverageSrc = repository.value.getCoverage(this).cache()

            disposables.addAll(
                coverageSrc.subscribeBy(
                    onSuccess = CoverageCallback(this@CoverageViewModel, 1),
                    onError = CoverageCallback(this@CoverageViewModel, 0)
                ),
                repository.value.getCoverageNews(
                    this, coverageSrc
                ).subscribe(CoverageCallback(this@CoverageViewModel, 2))
            )
        }
        // Drops the old trimmed list so it is rebuilt from the repository on the next access.
        trimmedNewsCache = null
    }

    override fun refreshMoodCountList(list: List<NewsMoodCountState>) {
        with(coverage.news) {
            var hasChanged = false
            map { news ->
                val newCountList = list.firstOrNull { it.id == news.id }?.moodCountList
                if (newCountList != null) {
                    hasChanged = true
                }
                newCountList?.let { news.copy(reactionList = it) } ?: news
            }.let {
                // If no id matched, nothing is published; on a match, the trimmed cache is rebuilt
                // from the updated news instead of being refetched.
                if (hasChanged) {
                    coverage = coverage.copy(news = it)
                    trimmedNewsCache = it.toTrimmedNewsList()
                    this@CoverageViewModel.list.value = it.toMutableList<AdapterData>().putAds(getListAds())
                }
            }
        }
    }
}
