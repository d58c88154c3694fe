/*
 * Gets cover ads one type at a time or from a list of AdRequest pairs. needQueryAd, markAd and
 * resetAd work on a record keyed by adType and, where given, adUrl.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean

interface ICoverAdRepository {
    var ad2Interval: Long
    fun getCoverAdByType(adType: Int): AdBean?
    fun getCoverAd(requests:List<AdRequest>):Single<AdBean>

    fun needQueryAd( adType: Int,adUrl: String):Boolean
    fun resetAd(adType: Int)
    fun markAd(adType: Int,adUrl: String)
    data class AdRequest(val adType: Int,val url:String)
}
