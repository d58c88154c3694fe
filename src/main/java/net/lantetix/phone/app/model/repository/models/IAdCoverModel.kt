/*
 * Declares cover ad records per ad type and URL: marking an ad, checking against ad2Interval
 * whether to query again, and resetting.
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 封面廣告的顯示記錄
 */
interface IAdCoverModel {
    fun markAd(adType: Int, adUrl: String)
    fun needQueryAd(adType: Int, adUrl: String, ad2Interval: Long): Boolean
    fun resetAd(adType: Int)
}
