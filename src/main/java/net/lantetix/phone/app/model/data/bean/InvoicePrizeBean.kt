/*
 * Models prize draws as nested Parcelable data classes so they can be passed in an Intent or
 * Bundle. Each draw lists winning numbers per tier, a redeem window as timestamps, and optional
 * per-tier amount and message details.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoicePrizeBean(
    var invoice: List<InvoiceBean>
) : Parcelable {
    @Parcelize
    data class InvoiceBean(
        var code: String,
        // 兌獎起。時間戳
        var redeemStart: Long,
        // 兌獎訖。時間戳
        var redeemEnd: Long,
        var superPrizeNo: List<String>,
        var spcPrizeNo: List<String>,
        // 頭獎號碼 0-n 號
        var firstPrizeNo: List<String>,
        // 增開六獎 0-n 號
        var sixPrizeNo: List<String>,
        // 各等獎內容
        var prize: PrizeInfoBean?,
        // 發票年度
        var invoYear: Int,
        // 起始月份
        var invoFirstMonth: Int,
        // 終止月份
        var invoSecondMonth: Int
    ) : Parcelable

    /**
     * Any tier may be null, so callers must check it before reading its amount.
     */
    @Parcelize
    data class PrizeInfoBean(
        var superPrize: PrizeItemBean?,
        var spcPrize: PrizeItemBean?,
        var firstPrize: PrizeItemBean?,
        var secondPrize: PrizeItemBean?,
        var thirdPrize: PrizeItemBean?,
        var fourthPrize: PrizeItemBean?,
        var fifthPrize: PrizeItemBean?,
        var sixthPrize: PrizeItemBean?
    ) : Parcelable

    /**
     * amt is text, so parse it before doing arithmetic.
     */
    @Parcelize
    data class PrizeItemBean(var amt: String, var msg: String) : Parcelable
}
