/*
 * Fetches the point task list as an Rx Single by tagging a Retrofit call for logging and requests,
 * then mapping the response into a PointTaskListBean.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import java.util.UUID
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.responsevo.toPointTaskList
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Factory(binds = [IPointTaskApiModel::class])
internal class PointTaskApiModel(
    @InjectedParam private val logTag: String
) : IPointTaskApiModel, KoinComponent {

    private val retrofitApi: Lazy<IEtRetrofitApi> = inject()
    private val appData: Lazy<IEtAppData> = inject()

    // Request tag shared by the call and its request tag, created on first use
    private val requestTag = lazy {
        // Each instance draws one random UUID, so repeated getTasks calls on the same instance
        // reuse the same tag.
        UUID.randomUUID().toString()
    }

    override fun getTasks(): Single<PointTaskListBean> {
        // The endpoint is looked up on every call rather than cached, so a changed api list
        // applies to the next call.
        val api = appData.value.apiList.apiPointTasks
        return retrofitApi.value.getPointTaskList(requestTag.value, api)
            .setLogTag(logTag)
            .setRequestTag(requestTag.value)
            .toRxAble()
            .map { it.toPointTaskList() }
    }
}
