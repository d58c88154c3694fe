/*
 * Holds one benefit item that Gson parses from JSON. Each SerializedName annotation sits on a
 * private nullable backing field, and each public property reads that field with a default
 * substituted, so reads never return null. Strings fall back to an empty string, type falls back
 * to -1, coins and prices fall back to 0, and the three time fields fall back to 0L.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.annotations.MillisField

class BenefitSectionItemRespVo {

    @SerializedName("id")
    private var _id: String? = null
    /**
     * Setting null stores null, but the getter still returns an empty string afterwards, so the
     * declared String? type never yields null on read.
     */
    var id: String?
        get() = _id.orEmpty()
        set(value) {
            _id = value
        }

    @SerializedName("type")
    private var _type: Int? = null
    /**
     * -1 marks a missing type, which keeps it apart from the 0 default used by the coin and price
     * fields below.
     */
    var type: Int?
        get() = _type ?: -1
        set(value) {
            _type = value
        }

    @SerializedName("img")
    private var _img: String? = null
    var img: String?
        get() = _img.orEmpty()
        set(value) {
            _img = value
        }

    @SerializedName("modify_time")
    @MillisField
    private var _modifyTimeSec: Long? = null
    /**
     * toItem reads this raw value as the image URL's query value and also passes it through
     * secToMillis. A missing value puts "?0" on a non-blank URL.
     */
    var modifyTimeSec: Long?
        get() = _modifyTimeSec ?: 0L
        set(value) {
            _modifyTimeSec = value
        }

    @SerializedName("title")
    private var _title: String? = null
    var title: String?
        get() = _title.orEmpty()
        set(value) {
            _title = value
        }

    @SerializedName("category")
    private var _category: String? = null
    var category: String?
        get() = _category.orEmpty()
        set(value) {
            _category = value
        }

    @SerializedName("ehscoin")
    private var _ehscoin: Int? = null
    var ehscoin: Int?
        get() = _ehscoin ?: 0
        set(value) {
            _ehscoin = value
        }

    @SerializedName("reward_coins")
    private var _rewardCoins: Int? = null
    var rewardCoins: Int?
        get() = _rewardCoins ?: 0
        set(value) {
            _rewardCoins = value
        }

    @SerializedName("selling_price")
    private var _priceSelling: Int? = null
    var priceSelling: Int?
        get() = _priceSelling ?: 0
        set(value) {
            _priceSelling = value
        }

    @SerializedName("event_price")
    private var _priceEvent: Int? = null
    var priceEvent: Int?
        get() = _priceEvent ?: 0
        set(value) {
            _priceEvent = value
        }

    @SerializedName("price_discount")
    private var _priceDiscount: Int? = null
    var priceDiscount: Int?
        get() = _priceDiscount ?: 0
        set(value) {
            _priceDiscount = value
        }

    @SerializedName("discount_percentage")
    private var _discountPercentage: String? = null
    var discountPercentage: String?
        get() = _discountPercentage.orEmpty()
        set(value) {
            _discountPercentage = value
        }

    @SerializedName("start_time")
    @MillisField
    private var _startTimeSec: Long? = null
    /**
     * As with modifyTimeSec, an absent start or end time reaches toItem as 0L.
     */
    var startTimeSec: Long?
        get() = _startTimeSec ?: 0L
        set(value) {
            _startTimeSec = value
        }

    @SerializedName("end_time")
    @MillisField
    private var _endTimeSec: Long? = null
    var endTimeSec: Long?
        get() = _endTimeSec ?: 0L
        set(value) {
            _endTimeSec = value
        }
}
