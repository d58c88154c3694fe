/*
 * Exposes news, video and member center nav web entries as Flow properties. It also returns extra
 * and extra-bottom member center lists as Flows.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean

interface INaviApiModel {
    val newsNaviWeb: Flow<NaviWebBean>
    val videoNaviWeb: Flow<NaviWebBean>
    val memberCenterNaviWeb: Flow<NaviWebBean>

    fun getMemberCenterExtraNaviWeb(): Flow<List<ExtraNaviWebBean>>

    fun getMemberCenterExtraBottomNaviWeb(): Flow<List<ExtraNaviWebBean>>
}
