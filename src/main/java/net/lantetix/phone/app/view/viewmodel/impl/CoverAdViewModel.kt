/*
 * Holds the cover and resume ad state for a screen: it decides which ad types to fetch and
 * publishes the results through LiveData. At construction, a table from ad type to URL is filled
 * from app config, and type 3 is filled later by setAd2Data. requestCoverAds filters the requested
 * types through the repository, merges types that share a URL into one request, and sends each
 * result to updateCoverAd. loadingState starts at IDLE, becomes LOADING while a request runs, and
 * becomes READY after each result or error.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository
import net.lantetix.phone.app.model.repository.repositories.ICoverAdRepository.AdRequest
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.ILoadingStateViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.utils.EtAppController
import org.koin.android.annotation.KoinViewModel
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@KoinViewModel
class CoverAdViewModel(
    @InjectedParam internal val logTag: String
) : ViewModel(), ICoverAdViewModel, KoinComponent {

    private val log = EtLog.newInstance("CoverAdViewModel")

    private val repository: Lazy<ICoverAdRepository> = inject { parametersOf(logTag) }

    override val coverAd = MutableLiveData<AdBean>()

    override val resumeAd = MutableLiveData<AdBean>()

    override val loadingState = MutableLiveData<Int>()

    /**
     * Maps ad type to URL; types 1 and 2 share the launch ad URL, which is why requestCoverAds
     * merges requests by URL.
     */
    private val adUrls = SparseArray<String>(4)

    private var ad2Enabled: Boolean = false

    override fun getAdUrl(@ICoverAdViewModel.AdType adType: Int): String {
        return adUrls[adType]
    }

    private var disposable: Disposable? = null

    private val disposables = CompositeDisposable()

    init {
        with(get<IEtAppData>()) {
            adUrls.put(1, configBean.launchAd)
            adUrls.put(2, configBean.launchAd)
            // The URL for type 3 is supplied later through setAd2Data
            adUrls.put(3, "")
            adUrls.put(4, configBean.newsPageAd)
        }
        loadingState.value = ILoadingStateViewModel.IDLE
    }

    override fun getCoverAdByType(@ICoverAdViewModel.AdType adType: Int): AdBean? =
        repository.value.getCoverAdByType(adType)

    override var isAd2Enable: Boolean
        get() = ad2Enabled
        set(enable) {
            ad2Enabled = enable
        }

    /**
     * The repository gets the URL stored for the type at call time, so a later setAd2Data changes
     * the URL that type 3 is marked with.
     */
    override fun markAd(@ICoverAdViewModel.AdType adType: Int) =
        repository.value.markAd(adType, adUrls[adType])

    override fun onCleared() {
        super.onCleared()
        // disposable points only at the latest request, but every request is also in disposables,
        // so both are disposed here.
        disposable?.dispose()
        disposables.dispose()
    }

    fun updateCoverAd(ad: AdBean?) {
        log.d("[$logTag][updateCoverAd] ${ad?.adType}")
        // Type 2 goes to resumeAd; any other type, or a null ad, goes to coverAd, and loading ends
        // either way.
        if (ad != null && ad.adType == 2) {
            resumeAd.value = ad
        } else {
            coverAd.value = ad
        }
        loadingState.value = ILoadingStateViewModel.READY
    }

    override fun requestCoverAds(adTypes: List<Int>) {
        if (EtAppController.isCoverAdDisabled()) {
            log.d("[requestCoverAds] Cover$adTypes was/were disabled by develop setting!!!")
            return
        }
        val result = mutableListOf<AdRequest>()
        val sorted = mutableListOf<Int>()
        adTypes.forEach {
            // Type 3 is dropped while ad2 is disabled, even if its URL has been set.
            if (3 == it && !isAd2Enable) return@forEach
            if (repository.value.needQueryAd(it, adUrls[it])) {
                sorted.add(it)
            }
        }
        // One request per distinct, non-blank URL
        sorted.sorted().forEach { type ->
            if (!result.any { adUrls[type] == it.url })
                // Sorting first means the lower type wins a shared URL: if types 2, 1 and 4 all
                // need a query, types 1 and 4 are requested and type 2 is skipped because its URL
                // equals type 1's.
                adUrls[type].takeUnless { it.isBlank() }?.let {
                    result.add(AdRequest(type, it))
                }
        }

        log.d("[$logTag][requestCoverAds] request types: $adTypes, result: $result")
        // If every type was filtered out, nothing is subscribed and loadingState is left
        // unchanged.
        if (result.isNotEmpty()) {
            loadingState.value = ILoadingStateViewModel.LOADING
            disposable =
                repository.value.getCoverAd(result).subscribe(this::updateCoverAd) { e ->
                    log.w("[$logTag][updateCoverAd] ${e.message} [${e.cause}]", e)
                    // On error the cover ad is cleared, but resumeAd keeps its last value.
                    coverAd.value = null
                    loadingState.value = ILoadingStateViewModel.READY
                }.also { disposables.add(it) }
        }
    }

    override fun requestResumeAd() {
        requestCoverAds(mutableListOf<Int>().apply {
            add(2)
        })
    }

    override fun resetAd(@ICoverAdViewModel.AdType adType: Int) =
        repository.value.resetAd(adType)

    override fun setAd2Data(url: String, interval: Long) {
        adUrls.put(3, url)
        repository.value.ad2Interval = interval
        // The URL and interval are stored even when ad2 is disabled; the only difference is the
        // warning.
        if (!isAd2Enable) log.w("[setAd2Data] ad2 is not enable")
    }
}
