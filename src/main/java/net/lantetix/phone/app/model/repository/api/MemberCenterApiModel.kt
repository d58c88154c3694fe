/*
 * Fetches the member center's campaign section and shortcut buttons as flows. Both methods follow
 * the same path: read the endpoint from app data, call the injected Retrofit API with a
 * per-instance request tag, run the result through setupForResponseBody with the log tag, that tag
 * and the endpoint, then map the body to a UI bean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MemberCenterCampaignBean
import net.lantetix.phone.app.model.data.responsevo.toCampaignCellList
import net.lantetix.phone.app.model.data.responsevo.toSection
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.widget.recyclerview.viewholder.CampaignCellListBean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * The API model for **MemberCenter**.
 */
@Factory(binds = [IMemberCenterApiModel::class])
class MemberCenterApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IMemberCenterApiModel {

    private val retrofitApi by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()

    // Request tags, built once per instance
    private val campaignSectionKey: String by lazy { etLog.tag + "_campaignSection" }
    /**
     * With a log tag of "Foo", this yields "Foo_shortcutButtons".
     */
    private val shortcutKey: String by lazy { etLog.tag + "_shortcutButtons" }

    override fun getCampaignSection(): Flow<MemberCenterCampaignBean> {
        // The endpoint is read on every call rather than cached, so each new flow uses whatever
        // appData currently holds.
        val apiMemberEvents = appData.apiList.apiMemberEvents
        return retrofitApi
            .getMemberCenterCampaignSection(campaignSectionKey, apiMemberEvents)
            .setupForResponseBody(etLog.tag, campaignSectionKey, apiMemberEvents)
            .map { it.toSection() }
    }

    /**
     * Follows the same steps as getCampaignSection, but with the shortcut tag and endpoint, and
     * maps to a cell list.
     */
    override fun getShortcutButtons(): Flow<List<CampaignCellListBean>> {
        val apiMemberShortcut = appData.apiList.apiMemberShortcut
        return retrofitApi
            .getMemberCenterShortcutButtons(shortcutKey, apiMemberShortcut)
            .setupForResponseBody(etLog.tag, shortcutKey, apiMemberShortcut)
            .map { it.toCampaignCellList() }
    }

}
