/*
 * Adapter item holding one page index and its campaign cells, with that index as its identifier
 * and TYPE_CAMPAIGN_CELL as its type.
 */
package net.lantetix.phone.widget.recyclerview.viewholder

import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.common.adapterdata.AdapterData

data class CampaignCellListBean(
    val pagePos: Int,
    val cellList: List<MenuCampaignBean>
) : AdapterData {
    /**
     * Only pagePos feeds the identifier, so a changed cellList at the same page keeps the same
     * identity.
     */
    override val identifier: Long get() = pagePos.toLong()

    override val adapterDataType: Int get() = AdapterData.TYPE_CAMPAIGN_CELL
}
