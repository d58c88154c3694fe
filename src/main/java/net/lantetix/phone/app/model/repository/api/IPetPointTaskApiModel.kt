/*
 * Declares the source of the pet partner point task list, emitted as a Flow.
 */
package net.lantetix.phone.app.model.repository.api

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.app.model.data.bean.PointTaskListBean

/**
 * 寵物夥伴的點數任務清單
 */
interface IPetPointTaskApiModel {
    fun getTasks(): Flow<PointTaskListBean>
}
