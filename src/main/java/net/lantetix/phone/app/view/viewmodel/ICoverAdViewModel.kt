package net.lantetix.phone.app.view.viewmodel

import androidx.annotation.IntDef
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

    /**
     * Cover ad types: 1 and 2 use the launch ad URL, 3 the AD2 URL from setAd2Data and 4 the news
     * page ad URL.
     */
    @IntDef(1, 2, 3, 4)
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdType
}
