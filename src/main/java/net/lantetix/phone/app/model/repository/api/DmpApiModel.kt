/*
 * Fires a DMP post and returns nothing. hitDmp tags the call with the log tag and a request tag
 * built from dmpTag. It then enqueues the call with an EmptyRetrofitCallback, so it returns once
 * the call is queued.
 */
package net.lantetix.phone.app.model.repository.api

import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.EmptyRetrofitCallback
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

@Factory(binds = [IDmpApiModel::class])
class DmpApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IDmpApiModel {
    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    override fun hitDmp(
        reqVo: DmpReqVo,
        dmpTag: String
    ) {
        // Read from appData on every call, not cached.
        val constDmp = appData.apiList.constDmp
        val reqTag = buildReqTag("dmp", dmpTag)
        val call = retrofitApi.postDmp(
            reqTag,
            constDmp,
            reqVo
        )

        call.setLogTag(etLog.tag)
            .setRequestTag(reqTag)
            .enqueue(EmptyRetrofitCallback())
    }
}
