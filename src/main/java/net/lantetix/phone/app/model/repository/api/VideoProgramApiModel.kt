/*
 * Supplies video-program and following data as flows. Each method either builds a query value from
 * an entry in the app's configured API list or uses that entry directly. It passes the value to
 * the injected Retrofit API under a fixed request name, runs the flow through setupForResponseBody
 * with the same name and the log tag, and maps the result to beans. Koin resolves both
 * dependencies lazily on first use.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.LorreFenListBean
import net.lantetix.phone.app.model.data.bean.ProgramBean
import net.lantetix.phone.app.model.data.bean.ProgramInfoBean
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean
import net.lantetix.phone.app.model.data.queryvo.ProgramInfoQueryVo
import net.lantetix.phone.app.model.data.queryvo.VideoFollowingQueryVo
import net.lantetix.phone.app.model.data.responsevo.toLorreFenList
import net.lantetix.phone.app.model.data.responsevo.toProgramInfo
import net.lantetix.phone.app.model.data.responsevo.toProgramInterestList
import net.lantetix.phone.app.model.data.responsevo.toProgramList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin creates a new instance per request, and the caller supplies logTag, whose value reaches
 * etLog in BaseApiModel.
 */
@Factory(binds = [IVideoProgramApiModel::class])
class VideoProgramApiModel(
    @InjectedParam logTag: String
) : BaseApiModel(logTag), IVideoProgramApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun getFollowingList(lastId: Long, idList: List<Long>): Flow<LorreFenListBean> {
        // If build returns null, the !! below throws NullPointerException before any request is
        // made.
        val vo = VideoFollowingQueryVo(lastId, idList).build(appData.apiList.apiVideoFollowing)
        return retrofitApi.getFollowingList("get_following_list", vo!!)
            .setupForResponseBody(etLog.tag, "get_following_list", vo)
            .map { it.toLorreFenList() }
    }

    override fun getInterestList(): Flow<List<ProgramInterestBean>> {
        // No query object is built here; the configured value goes to the request and log
        // unchanged, as in getProgramList.
        val vo = appData.apiList.apiProgramInterestList
        return retrofitApi.getInterestList("get_interest_list", vo)
            .setupForResponseBody(etLog.tag, "get_interest_list", vo)
            .map { it.toProgramInterestList() }
    }

    override fun getProgramInfo(programId: Long): Flow<ProgramInfoBean> {
        // Same null rule as getFollowingList: a null from build fails at the !! before the call.
        val vo = ProgramInfoQueryVo(programId).build(appData.apiList.apiProgramInfo)
        return retrofitApi.getProgramInfo("get_program_info", vo!!)
            .setupForResponseBody(etLog.tag, "get_program_info", vo)
            .map { it.toProgramInfo() }
    }

    override fun getProgramList(): Flow<List<ProgramBean>> {
        val vo = appData.apiList.apiProgramList
        return retrofitApi.getProgramList("get_program_list", vo)
            .setupForResponseBody(etLog.tag, "get_program_list", vo)
            .map { it.toProgramList() }
    }
}
