/*
 * Declares how entry data is fetched: the API list, app config, menus, tab menus, pre-roll config
 * and tab messages. The Single-returning calls sit in the nested RxApi, which is obtained through
 * rx(). waitApiList returns a nullable value directly, and getTabMenuFlow offers the tab menu as a
 * Flow.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.TabMessageBean
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo
import net.lantetix.phone.app.model.data.responsevo.TabMenuRespVo

interface IEntryApiModel {
    interface RxApi {
        fun getApiListRx(url: String): Single<ApiListBean>
        /**
         * Both url parameters default to null, so callers may omit them.
         */
        fun getAppConfigRx(url: String? = null): Single<ConfigBean>
        fun getMenuListRx(url: String? = null): Single<List<MenuCampaignBean>>
        fun getTabMenuRx(url: String): Single<TabMenuRespVo>
        fun getPreRollConfigRx(): Single<PreRollConfigBean>
        fun getTabMessage(): Single<TabMessageBean>
    }

    fun rx(): RxApi

    /**
     * Returns its result directly rather than wrapped, and may return null.
     */
    fun waitApiList(): ApiListRespVo?
    fun getTabMenuFlow(url: String): Flow<TabMenuRespVo>
}
