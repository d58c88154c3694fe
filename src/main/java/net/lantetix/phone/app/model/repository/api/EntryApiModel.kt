/*
 * Builds the request pipelines for the endpoints the app calls while starting up: the API list,
 * the app config, the menu list, the pre-roll config, the tab menu and the tab message. Each
 * method picks a target URL and a request tag, then calls the injected IEtRetrofitApi. It attaches
 * the log and request tags and maps the response object to a bean, returning either an Rx Single
 * or a coroutine Flow. Several methods read their URLs from appData's api list or config bean, so
 * those must already be stored there before the calls are made. waitApiList is the blocking
 * counterpart of getApiListRx.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.bean.toApiList
import net.lantetix.phone.app.model.data.bean.toTabMessage
import net.lantetix.phone.app.model.data.queryvo.ApiListQueryVo
import net.lantetix.phone.app.model.data.requestvo.ConfigReqVo
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo
import net.lantetix.phone.app.model.data.responsevo.toAppConfig
import net.lantetix.phone.app.model.data.responsevo.toMenuCampaignList
import net.lantetix.phone.app.model.data.responsevo.toPreRollConfig
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setRetrofitSettings
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.CountryCodeUtils
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Defines model methods for some entry APIs (initialization stage of the application).
 *
 */
@Factory(binds = [IEntryApiModel::class])
class EntryApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IEntryApiModel, IEntryApiModel.RxApi {

    /**
     * The caller must supply the URL; there is no fallback here, unlike the config and menu calls.
     */
    override fun getApiListRx(url: String): Single<ApiListBean> {

        val requestTag = apiListTag.value

        return retrofitApi.getApiListRx(
            requestTag,
            url,
            ApiListQueryVo().queryParams
        ).setLogTag(etLog.tag).setRequestTag(requestTag).toRxAble().map { it.toApiList() }
    }

    override fun getAppConfigRx(url: String?): Single<ConfigBean> {

        // A null url falls back to the app-config entry of the stored api list, so the api list
        // must be loaded first.
        val targetUrl = url ?: appData.apiList.apiAppConfig

        val config = ConfigReqVo().apply {
            // countryCode is set only when the utility returns a non-empty code; otherwise the
            // request body keeps ConfigReqVo's default value.
            CountryCodeUtils.getCountryCodeForChinaFilter().takeIf { it.isNotEmpty() }?.let {
                countryCode = it
            }
        }

        val requestTag = appConfigTag.value

        return retrofitApi.postAppConfigRx(
            requestTag = requestTag,
            url = targetUrl,
            body = config
        ).setLogTag(etLog.tag).setRequestTag(requestTag).toRxAble().map { it.toAppConfig() }
    }

    override fun getMenuListRx(url: String?): Single<List<MenuCampaignBean>> {

        // A null url falls back to the menu URL from the stored config bean, so the app config
        // must be loaded before this is called without a URL.
        val targetUrl = url ?: appData.configBean.menu

        val requestTag = menuListTag.value

        return retrofitApi.getMenuList(
            requestTag,
            targetUrl
        ).setLogTag(etLog.tag).setRequestTag(requestTag).toRxAble().map { it.toMenuCampaignList() }
    }

    override fun getPreRollConfigRx(): Single<PreRollConfigBean> {

        val targetUrl = appData.apiList.apiImaPreRoll
        // This tag is built again on every call, unlike the other tags, which are cached in lazy
        // fields.
        val requestTag = buildReqTag("preRollConfig")

        return retrofitApi.getPreRollConfig(
            requestTag,
            targetUrl
        ).setLogTag(etLog.tag).setRequestTag(requestTag).toRxAble().map { it.toPreRollConfig() }
    }

    override fun getTabMenuFlow(url: String): Flow<TabMenuRespVo> {

        return retrofitApi.getTabMenuFlow(
            requestTag = tabMenuTag.value,
            url = url
        ).setupForResponseBody(logTag = etLog.tag, reqTag = tabMenuTag.value, url = url)
    }

    /**
     * Unlike the toRxAble chains above, setRetrofitSettings also receives the URL.
     */
    override fun getTabMenuRx(url: String): Single<TabMenuRespVo> = retrofitApi.getTabMenuRx(
        requestTag = tabMenuTag.value,
        url = url
    ).setRetrofitSettings(logTag = etLog.tag, reqTag = tabMenuTag.value, url = url)

    /**
     * The URL always comes from the stored api list, with no override parameter.
     */
    override fun getTabMessage(): Single<TabMessageBean> {

        val url = appData.apiList.apiTabMessage
        val requestTag = tabMessageTag.value

        return retrofitApi.getTabMessage(
            requestTag,
            url
        ).setRetrofitSettings(
            logTag = etLog.tag,
            reqTag = tabMessageTag.value,
            url = url
        ).map { it.toTabMessage() }
    }

    /**
     * The retrofit api.
     */
    private val retrofitApi by inject<IEtRetrofitApi>()

    /**
     * The app data for getting/setting data.
     */
    private val appData by inject<IEtAppData>()

    // Request tags, built once on first use.
    private val apiListTag = lazy { buildReqTag("apiList") }

    private val appConfigTag = lazy { buildReqTag("appConfig") }

    private val menuListTag = lazy { buildReqTag("menuList") }

    private val tabMessageTag = lazy { buildReqTag("tabMessage") }

    private val tabMenuTag = lazy { buildReqTag("tabMenu") }

    /**
     * Get API that returns Rxjava objects.
     */
    override fun rx(): IEntryApiModel.RxApi = this

    /**
     * This call blocks the calling thread until the response arrives. It returns the parsed body,
     * which can be null, and any exception is logged and turned into null.
     */
    override fun waitApiList(): ApiListRespVo? {
        val requestTag = apiListTag.value
        return try {
            // When the news.api.base property is set, the path is appended by plain concatenation,
            // so the property value must end with a slash; otherwise a fixed default URL is used.
            retrofitApi.getApiList(requestTag = requestTag,
                url = System.getProperty("news.api.base")?.let { it + "app/v6.0/apilist/get_app_constant.php" } ?: "https://api.newsapp.example/app/v6.0/apilist/get_app_constant.php",
                queries = ApiListQueryVo().queryParams
            ).setLogTag(etLog.tag).setRequestTag(requestTag).execute().body()
        } catch (ex: Exception) {
            etLog.e(ex.message.toString())
            null
        }
    }
}
