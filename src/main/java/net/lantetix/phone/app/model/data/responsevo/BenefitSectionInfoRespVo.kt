package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * Each getter substitutes "" or an empty list for a missing field, so none returns null even
 * though the types are nullable.
 */
@Suppress("RedundantVisibilityModifier")
class BenefitSectionInfoRespVo {

    @SerializedName("title")
    private var title: String? = null

    fun getTitle(): String? {
        return title ?: ""
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    @SerializedName("subtitle")
    private var subtitle: String? = null

    fun getSubtitle(): String? {
        return subtitle ?: ""
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    @SerializedName("show_more_title")
    private var showMoreTitle: String? = null

    fun getShowMoreTitle(): String? {
        return showMoreTitle ?: ""
    }

    fun setShowMoreTitle(showMoreTitle: String?) {
        this.showMoreTitle = showMoreTitle
    }

    @SerializedName("show_more_link")
    private var showMoreLink: String? = null

    fun getShowMoreLink(): String? {
        return showMoreLink ?: ""
    }

    fun setShowMoreLink(showMoreLink: String?) {
        this.showMoreLink = showMoreLink
    }

    @SerializedName("item_list")
    private var itemList: List<BenefitSectionItemRespVo>? = null

    /**
     * An absent item_list reads as empty, so callers cannot tell a missing list from an empty one.
     */
    fun getItemList(): List<BenefitSectionItemRespVo>? {
        return itemList ?: emptyList()
    }

    /**
     * Passing null does not make getItemList() return null. It reports an empty list again.
     */
    fun setItemList(itemList: List<BenefitSectionItemRespVo>?) {
        this.itemList = itemList
    }

}
