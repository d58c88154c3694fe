/*
 * Fetches navigation web-page settings from remote endpoints and exposes them as Flows of beans.
 * Each member reads its endpoint URL from the injected app data, calls the Retrofit API with a
 * fixed identifier, and passes the result through setupForResponseBody with the log tag, that
 * identifier and the URL. It then maps the response into NaviWebBean or ExtraNaviWebBean lists.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.responsevo.toNaviWeb
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.widget.recyclerview.adapter.ExtraNaviWebBean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * navi api model
 */
@Factory(binds = [INaviApiModel::class])
class NaviApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), INaviApiModel {

    /**
     * Koin inject resolves both dependencies lazily, on first use.
     */
    private val retrofitApi by inject<IEtRetrofitApi>()
    private val appData by inject<IEtAppData>()

    /**
     * Each identifier goes to both the API call and setupForResponseBody. The two plugin ids tell
     * apart requests that share getMemberCenterExtraNaviWeb.
     */
    private val newsNaviWebId = "news_navi_web"
    private val memberCenterNaviWebId = "member_center_navi_web"
    private val memberCenterNaviWebPluginId = "member_center_navi_web_plugin"
    private val memberCenterBottomNaviWebPluginId = "member_center_bottom_navi_web_plugin"
    private val videoNaviWebId = "video_navi_web"

    /**
     * This is a getter, so every read fetches the current URL again and builds a new flow.
     */
    override val newsNaviWeb: Flow<NaviWebBean>
        get() {
        val apiUrl = appData.configBean.naviWebView

        return retrofitApi
            .getNewsNaviWeb(newsNaviWebId, apiUrl)
            .setupForResponseBody(etLog.tag, newsNaviWebId, apiUrl)
            .map { it.toNaviWeb() }
    }

    /**
     * This uses getMemberCenterNaviWeb with the same apiNaviWeb URL as memberCenterNaviWeb. Only
     * the identifier differs.
     */
    override val videoNaviWeb: Flow<NaviWebBean>
        get() {
        val apiUrl = appData.apiList.apiNaviWeb

        return retrofitApi
            .getMemberCenterNaviWeb(videoNaviWebId, apiUrl)
            .setupForResponseBody(etLog.tag, videoNaviWebId, apiUrl)
            .map { it.toNaviWeb() }
    }

    override val memberCenterNaviWeb: Flow<NaviWebBean>
        get() {
        val apiUrl = appData.apiList.apiNaviWeb

        return retrofitApi
            .getMemberCenterNaviWeb(memberCenterNaviWebId, apiUrl)
            .setupForResponseBody(etLog.tag, memberCenterNaviWebId, apiUrl)
            .map { it.toNaviWeb() }
    }

    /**
     * The URL comes from apiMemberNaviweb. The bottom variant below differs only in its URL and
     * identifier.
     */
    override fun getMemberCenterExtraNaviWeb(): Flow<List<ExtraNaviWebBean>> {
        val apiUrl = appData.apiList.apiMemberNaviweb

        return retrofitApi
            .getMemberCenterExtraNaviWeb(memberCenterNaviWebPluginId, apiUrl)
            .setupForResponseBody(etLog.tag, memberCenterNaviWebPluginId, apiUrl)
            .map {
                // The outer map transforms each Flow emission and this inner map transforms each
                // list element. A null pluginTitle, url, width or height makes the !! throw
                // NullPointerException inside the flow. Every item gets 0L as its first argument
                // and true as the NaviWebBean flag.
                it.map { naviWeb ->
                    ExtraNaviWebBean(
                        0L,
                        NaviWebBean(
                            naviWeb.pluginTitle!!,
                            true,
                            naviWeb.url!!
                        ),
                        naviWeb.width!!,
                        naviWeb.height!!
                    )
                }
            }
    }

    /**
     * The body matches getMemberCenterExtraNaviWeb, except that it uses apiMemberBottomNaviWeb and
     * the bottom plugin identifier.
     */
    override fun getMemberCenterExtraBottomNaviWeb(): Flow<List<ExtraNaviWebBean>> {
        val apiUrl = appData.apiList.apiMemberBottomNaviWeb

        return retrofitApi
            .getMemberCenterExtraNaviWeb(memberCenterBottomNaviWebPluginId, apiUrl)
            .setupForResponseBody(etLog.tag, memberCenterBottomNaviWebPluginId, apiUrl)
            .map {
                // As above, any null required field aborts the mapping of the whole list.
                it.map { naviWeb ->
                    ExtraNaviWebBean(
                        0L,
                        NaviWebBean(
                            naviWeb.pluginTitle!!,
                            true,
                            naviWeb.url!!
                        ),
                        naviWeb.width!!,
                        naviWeb.height!!
                    )
                }
            }
    }
}
