package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.AdBean

interface ICoverAdViewModel : ILoadingStateViewModel {

    fun getAdUrl(adType: Int): String
    /**
     * Null means there is no cover ad for this adType.
     */
    fun getCoverAdByType(adType: Int): AdBean?

    fun requestCoverAds(adTypes: List<Int>)
    fun markAd(adType: Int)
    fun resetAd(adType: Int)

    val coverAd: LiveData<AdBean>

    val resumeAd: LiveData<AdBean>
    /**
     * The result arrives through getResumeAd, not as a return value.
     */
    fun requestResumeAd()

    var isAd2Enable: Boolean
    fun setAd2Data(url: String, interval: Long)
}
