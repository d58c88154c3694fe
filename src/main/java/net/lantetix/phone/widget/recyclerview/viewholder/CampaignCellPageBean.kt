/*
 * Adapter item grouping campaign cell lists for one page; pagePos is its identifier and
 * TYPE_CAMPAIGN_PAGE its type.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.common.adapterdata.AdapterData

data class CampaignCellPageBean(
    val pagePos: Int,
    val cellPage: List<CampaignCellListBean>
): AdapterData {
    override val identifier: Long get() = pagePos.toLong()

    override val adapterDataType: Int get() = AdapterData.TYPE_CAMPAIGN_PAGE
}
