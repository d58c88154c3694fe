/*
 * Fetches the leaderboard banner list through the injected Retrofit API. getBanner reads the
 * endpoint address from appData and passes it, with a fixed request tag, to the Retrofit call. It
 * then applies the shared response-body setup and maps each emitted response into a list of banner
 * beans.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.LeaderboardBannerBean
import net.lantetix.phone.app.model.data.responsevo.toLeaderboardBannerList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin builds a new instance for each request and binds it to ILeaderboardApiModel. The caller
 * must supply logTag as an injected parameter, and it is passed on to BaseApiModel.
 */
@Factory(binds = [ILeaderboardApiModel::class])
class LeaderboardApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), ILeaderboardApiModel {

    companion object

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()
    override fun getBanner(): Flow<List<LeaderboardBannerBean>> {
        val apiLeaderboardBanner = appData.apiList.apiLeaderboardBanner
        return retrofitApi.getLeaderboardBanner("get_leaderboard_banner", apiLeaderboardBanner).run {
            setupForResponseBody(etLog.tag, "get_leaderboard_banner", apiLeaderboardBanner)
        }.map { responseVo ->
            // Converts the response body into banner beans
            responseVo.toLeaderboardBannerList()
        }
    }


}
