/*
 * Exposes the fans menu list as a Flow property and fetches a tab menu for a given url as a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo

interface IFansApiModel {
    val menuListFlow: Flow<List<MenuCampaignBean>>

    fun getTabMenuFlow(url: String): Flow<TabMenuRespVo>
}
