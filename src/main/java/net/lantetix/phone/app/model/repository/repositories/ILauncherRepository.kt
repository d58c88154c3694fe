/*
 * Exposes the startup requests: menu, API list, app config, channel subscription and pre-roll
 * config, each as a Single.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean

interface ILauncherRepository{
    val menuList:Single<List<MenuCampaignBean>>
    /**
     * Only the API list needs a caller-supplied URL; the other startup requests are properties.
     */
    fun getApiList(url:String):Single<ApiListBean>
    val appConfig:Single<ConfigBean>
    val chSubscription:Single<MemberXChannelSubscriptionBean>
    val preRollConfig:Single<PreRollConfigBean>
}
