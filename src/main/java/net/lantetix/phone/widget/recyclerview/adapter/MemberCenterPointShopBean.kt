/*
 * Wraps the point-shop items in one list row of its own view type; each nested item also carries
 * its own position-based identifier and a separate per-item view type.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * This Bean is a wrap bean for any of Redeem items.
 *
 */

data class MemberCenterPointShopBean(
        val position: Long,
        val infoList: List<ItemInfoBean>
) : AdapterData {

    override val identifier: Long = position

    override val adapterDataType: Int
        get() = AdapterData.TYPE_MEMBER_CENTER_POINT_SHOP_LIST

    /**
     * Each item carries both its original and its redeem point price, plus a start time.
     */
    data class ItemInfoBean(val position: Long,
                            val id: String,
                            val title: String,
                            val image: String,
                            val quantity: Int,
                            val originPoint: Int,
                            val startTime: Long,
                            val redeemPoint: Int) : AdapterData {

        override val identifier: Long = position

        override val adapterDataType: Int
            get() = AdapterData.TYPE_MEMBER_CENTER_POINT_SHOP
    }
}
