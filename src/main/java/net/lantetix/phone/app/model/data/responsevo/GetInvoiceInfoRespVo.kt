/*
 * Models an invoice-lottery response read by Gson: a list of invoice entries, each with
 * winning-number lists per prize tier, a period string, a redemption window held as two Longs, and
 * a prize object whose tiers carry an amount and a message. Getters turn a null or missing value
 * into an empty string, an empty list or 0L, so only prize and the tiers of PrizeRespVo can read
 * as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetInvoiceInfoRespVo {

    @SerializedName("invoice")
    var invoice: List<InvoiceRespVo>? = null
        get() {
            return field ?: emptyList()
        }

    class InvoiceRespVo {

        @SerializedName("code")
        var code: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("firstPrizeNo")
        var firstPrizeNo: List<String>? = null
            get() {
                return field ?: emptyList()
            }

        @SerializedName("invoYm")
        var invoYm: String? = null
            get() {
                return field ?: ""
            }

        /**
         * There is no defaulting getter here, so prize is null when the key is absent and callers
         * must check it.
         */
        @SerializedName("prize")
        var prize: PrizeRespVo? = null

        /**
         * A missing redeemEnd reads as 0L, the same as an explicit zero, so the two cannot be told
         * apart.
         */
        @SerializedName("redeemEnd")
        var redeemEndSec: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("redeemStart")
        var redeemStartSec: Long? = null
            get() {
                return field ?: 0L
            }

        @SerializedName("sixthPrizeNo")
        var sixthPrizeNo: List<String>? = null
            get() {
                return field ?: emptyList()
            }

        @SerializedName("spcPrizeNo")
        var spcPrizeNo: List<String>? = null
            get() {
                return field ?: emptyList()
            }

        @SerializedName("superPrizeNo")
        var superPrizeNo: List<String>? = null
            get() {
                return field ?: emptyList()
            }

    }

    /**
     * These tiers have no SerializedName, so Gson matches JSON keys to the property names as
     * written, and any tier left out of the JSON stays null.
     */
    class PrizeRespVo {
        var firstPrize: PrizeItemRespVo? = null
        var secondPrize: PrizeItemRespVo? = null
        var thirdPrize: PrizeItemRespVo? = null
        var fourthPrize: PrizeItemRespVo? = null
        var fifthPrize: PrizeItemRespVo? = null
        var sixthPrize: PrizeItemRespVo? = null
        var spcPrize: PrizeItemRespVo? = null
        var superPrize: PrizeItemRespVo? = null
    }

    class PrizeItemRespVo {

        @SerializedName("amt")
        var amt: String? = null
            get() {
                return field ?: ""
            }

        @SerializedName("msg")
        var msg: String? = null
            get() {
                return field ?: ""
            }

    }
}
