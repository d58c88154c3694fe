/*
 * Loads member point tasks from a task API and their rewarded status from a member point API. Both
 * results are cached in an injected PetMemberPointTaskModel, and that cache is used as a fallback
 * when a request fails. getMemberTasks chains the two calls: after getTasks fills the cache, it
 * fetches rewarded tasks only when the cached activate flag is set, then emits the cached task
 * list. A SingleLiveData flag is false while that inner load runs and true afterwards. Both API
 * models are injected with this class's simple name as their parameter.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.kotlin.extension.logD
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.repository.api.IPetMemberPointApiModel
import net.lantetix.phone.app.model.repository.api.IPetPointTaskApiModel
import net.lantetix.phone.app.model.repository.models.impl.PetMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPetPointTaskRepository
import net.lantetix.phone.module.DateTimeManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PetPointTaskRepository : IPetPointTaskRepository, KoinComponent {

    private val tag = PetPointTaskRepository::class.java.simpleName

    private val memberPointTaskModel: PetMemberPointTaskModel by inject()

    private val petPointTaskApiModel: IPetPointTaskApiModel by inject {
        parametersOf(tag)
    }

    private val memberPointApiModel: IPetMemberPointApiModel by inject {
        parametersOf(tag)
    }

    private val memberTasksIdleData: SingleLiveData<Boolean> = SingleLiveData()

    /**
     * Writes true back only when the flag already holds true; a false or unset flag is left as it
     * is.
     */
    override fun getMemberTasksState() {
        if (isMemberTasksIdle().value == true) {
            isMemberTasksIdle().value = true
        }
    }

    override fun getMemberTasks(): Flow<List<MemberTaskBean>> =
        getTasks().flatMapConcat {
            // activate is read after getTasks has emitted, so it reflects the value getTasks just
            // stored, or the earlier cached value if the fetch failed.
            val flowGetData = if (pointTaskModel().activate) {
                // The rewarded list is discarded here; the emitted value is re-read from the cache
                // after getRewardedTasks has stored its result.
                getRewardedTasks().map {
                    pointTaskModel().tasks
                }
            } else {
                flowOf(pointTaskModel().tasks)
            }

            flowGetData
                .onStart {
                    isMemberTasksIdle().value = false
                }
                .onCompletion {
                    isMemberTasksIdle().value = true
                }
        }

    override fun getRewardedTasks(): Flow<List<RewardedTaskBean>> {
        val rewardedTasksFlow = memberPointApi().getUserTaskList()
            .map { it.rewardedTaskList }
            .onEach {
                pointTaskModel().setRewardedTasks(it)
            }
        // Fallback value is read from the cache when the flow is built
        val cachedRewardedTasks = pointTaskModel().getRewardedTasks() ?: listOf()
        return rewardedTasksFlow
            .catch { emit(cachedRewardedTasks) }
            .catch { error -> logD(tag, "[catch] $error") }
    }

    override fun getTasks(): Flow<List<MemberTaskBean>> {
        val tasksFlow = petPointTaskApiModel.getTasks()
            .onEach {
                pointTaskModel().activate = it.activate
                // The server's expire time is converted with fixed arguments before it is stored
                // with the task list.
                val expireTime = DateTimeManager.convertHourTimeToFutureDate(
                    it.expireTime,
                    3,
                    0
                )
                pointTaskModel().setPointTasks(it.infoList, expireTime)
            }
            .map { pointTaskModel().tasks }
        // Fallback value is read from the cache when the flow is built
        val cachedTasks = pointTaskModel().tasks
        return tasksFlow
            .catch { emit(cachedTasks) }
            .catch { error -> logD(tag, "[catch] $error") }
    }

    /**
     * Passes straight through to the API, with no caching or fallback.
     */
    override fun getMultipleRewardsPoint(taskIdList: List<String>): Flow<List<PointRewardBean>> {
        return memberPointApi().getMultipleRewardsPoint(taskIdList)
    }

    override fun getRewardPoint(taskId: String): Flow<PointRewardBean> {
        return memberPointApi().getRewardsPoint(taskId)
    }

    /**
     * Reads only the cache and makes no request, so it is empty or stale until getTasks has run.
     */
    override fun getCacheTasks(): List<MemberTaskBean> {
        return pointTaskModel().tasks
    }

    override fun getTaskActivate(): Boolean {
        return pointTaskModel().activate
    }

    override fun isMemberTasksIdle(): SingleLiveData<Boolean> = memberTasksIdleData

    fun memberPointApi(): IPetMemberPointApiModel = memberPointApiModel

    fun pointTaskModel(): PetMemberPointTaskModel = memberPointTaskModel
}
