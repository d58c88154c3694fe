/*
 * Describes a member-center benefit shop list as adapter data: the outer bean is one list-typed
 * row holding item beans, each of which is also adapter data with its own item type.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

data class MemberCenterBenefitShopBean(val position: Long, val infoList: List<ItemInfoBean>) : AdapterData {

    /**
     * Identifier is the position, so two lists at the same position share one identifier.
     */
    override val identifier = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_BENEFIT_SHOP_LIST

    data class ItemInfoBean(
        val position: Long,
        val id: String,
        val title: String,
        val image: String,
        val ehscoin:Int,
        val rewardCoins: Int,

        val priceDiscount: Int,
        val priceSelling: Int,
        val priceEvent: Int,

        val discountPercentage: String,
        val startTime: Long,
        val endTime: Long,
        val modifyTime: Long,

        val type: Int,
        val category: String
    ) : AdapterData {

        override val identifier: Long = position

        override val adapterDataType: Int
            get() = AdapterData.TYPE_MEMBER_CENTER_BENEFIT_SHOP
    }
}
