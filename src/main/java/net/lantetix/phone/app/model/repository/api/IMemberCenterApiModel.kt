/*
 * Supplies member center content as Flows: a list of shortcut button cells and a single campaign
 * section bean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean

interface IMemberCenterApiModel {
    fun getShortcutButtons(): Flow<List<CampaignCellListBean>>
    fun getCampaignSection(): Flow<MemberCenterCampaignBean>
}
