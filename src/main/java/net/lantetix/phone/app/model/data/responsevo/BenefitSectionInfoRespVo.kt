package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Each getter substitutes "" or an empty list for a missing field, so none returns null even
 * though the types are nullable.
 */
class BenefitSectionInfoRespVo {

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("subtitle")
    var subtitle: String? = null
        get() = field ?: ""

    @SerializedName("show_more_title")
    var showMoreTitle: String? = null
        get() = field ?: ""

    @SerializedName("show_more_link")
    var showMoreLink: String? = null
        get() = field ?: ""

    /**
     * An absent item_list reads as empty, so callers cannot tell a missing list from an empty one.
     * Setting null does not make the getter return null. It reports an empty list again.
     */
    @SerializedName("item_list")
    var itemList: List<BenefitSectionItemRespVo>? = null
        get() = field ?: emptyList()

}
