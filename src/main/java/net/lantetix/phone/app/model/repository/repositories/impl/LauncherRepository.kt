/*
 * Hands out launch-time data streams (API list, app config, menu list, pre-roll config) from the
 * entry API model, and passes the channel subscription through to the member repository. Nothing
 * is cached here, so each property read builds a fresh Single. Both dependencies are resolved
 * lazily with this repository's log tag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.ApiListBean
import net.lantetix.phone.app.model.data.bean.ConfigBean
import net.lantetix.phone.app.model.data.bean.MemberXChannelSubscriptionBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.repository.api.IEntryApiModel
import net.lantetix.phone.app.model.repository.repositories.ILauncherRepository
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory([ILauncherRepository::class])
class LauncherRepository(@InjectedParam logTag: String) : BaseRepository(logTag), ILauncherRepository {

    private val entryApiModel: IEntryApiModel by inject { parametersOf(logTag) }

    private val memberXRepository: IMemberXRepository by inject { parametersOf(logTag) }

    override fun getApiList(url: String): Single<ApiListBean> {
        // The url is passed through unchanged, and the request runs only when the returned Single
        // is subscribed.
        return entryApiModel.rx().getApiListRx(url)
    }

    /**
     * The getter runs on every read, so two reads call rx() twice and return separate Singles.
     */
    override val appConfig: Single<ConfigBean>
        get() = entryApiModel.rx().getAppConfigRx()

    override val menuList: Single<List<MenuCampaignBean>>
        get() = entryApiModel.rx().getMenuListRx()

    override val preRollConfig: Single<PreRollConfigBean>
        get() = entryApiModel.rx().getPreRollConfigRx()

    /**
     * Whatever caching or errors the member repository applies to its channel subscription reach
     * callers unchanged.
     */
    override val chSubscription: Single<MemberXChannelSubscriptionBean>
        get() = memberXRepository.channelSubscription
}
