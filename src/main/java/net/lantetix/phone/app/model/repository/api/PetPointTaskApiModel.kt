/*
 * Fetches the pet point task list as a Flow. The endpoint value comes from the app data's API
 * list. The Retrofit flow is passed through setupForResponseBody with the log tag and the same
 * identifiers. Each emitted response is then mapped to a PointTaskListBean.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.responsevo.toPointTaskList
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.kotlin.extension.setupForResponseBody
import net.lantetix.phone.module.retrofit.api.IPetRetrofitApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class PetPointTaskApiModel(private val logTag: String) : IPetPointTaskApiModel, KoinComponent {

    private val petRetrofitApi by inject<IPetRetrofitApi>()
    private val appData by inject<IEtAppData>()

    override fun getTasks(): Flow<PointTaskListBean> {
        // This is read on each call rather than cached in a field.
        val apiPetPointTasks = appData.apiList.apiPetPointTasks
        return petRetrofitApi.getPetPointTaskListFlow("pet_point_tasks", apiPetPointTasks)
            .setupForResponseBody(logTag, "pet_point_tasks", apiPetPointTasks)
            .map {
                it.toPointTaskList()
            }
    }

    companion object
}
