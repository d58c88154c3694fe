/*
 * Builds Flow pipelines for the fans menu list and the fans tab menu, using the injected retrofit
 * API and app data. Its request tags are separate from the entry model's, so log output for the
 * two can be told apart.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toFansMenuCampaignList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Defines model methods for communicating with fans APIs.
 *
 */
@Factory(binds = [IFansApiModel::class])
internal class FansApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IFansApiModel {

    private val retrofitApi by inject<IEtRetrofitApi>()

    private val appData by inject<IEtAppData>()

    // Request tags, built once on first use.
    private val menuListTag = lazy { buildReqTag("fansMenuList") }

    private val tabMenuTag = lazy { buildReqTag("fansTabMenu") }

    /**
     * The getter builds a new Flow on every access. It reads the URL from appData at that moment,
     * so it picks up the api list as currently stored.
     */
    override val menuListFlow: Flow<List<MenuCampaignBean>>
        get() {

        val url = appData.apiList.apiFansMenu
        val requestTag = menuListTag.value

        return retrofitApi.getFansMenuListFlow(
            requestTag,
            url
        ).setupForResponseBody(logTag = etLog.tag, reqTag = requestTag, url = url)
            .map { it.toFansMenuCampaignList() }
    }

    /**
     * This works like the entry model's tab menu call, but the request goes out under the
     * fansTabMenu tag.
     */
    override fun getTabMenuFlow(url: String): Flow<TabMenuRespVo> {
        return retrofitApi.getTabMenuFlow(
            requestTag = tabMenuTag.value,
            url = url
        ).setupForResponseBody(logTag = etLog.tag, reqTag = tabMenuTag.value, url = url)
    }
}
