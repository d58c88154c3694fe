/*
 * Fetches member point tasks and rewarded tasks through two injected API models and exposes them
 * as RxJava Singles, keeping the task data in a shared member task model. The tasks and
 * rewardedTasks getters each keep one in-flight Single in a nullable field. Callers that subscribe
 * before the request ends share one network call, and doFinally clears the field so the next
 * access starts a new request. memberTasks runs tasks and then rewardedTasks, setting
 * memberTasksIdle to false before that work and back to true after it. Reward claims and the daily
 * login reward go straight to the points API model.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import androidx.lifecycle.LiveData
import android.util.Log
import androidx.annotation.MainThread
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.common.utils.SingleLiveData
import net.lantetix.phone.app.model.data.bean.MemberTaskBean
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean
import net.lantetix.phone.app.model.data.bean.PointRewardBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskBean
import net.lantetix.phone.app.model.repository.IPointTaskApiModel
import net.lantetix.phone.app.model.repository.api.IMemberXPointApiModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.module.DateTimeManager
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin registers one shared instance under IPointTaskRepository, so the cached Singles and the
 * idle flag are common to every user of it.
 */
@org.koin.core.annotation.Single(binds = [IPointTaskRepository::class])
internal class PointTaskRepository :
    BaseRepository(PointTaskRepository::class.java.simpleName),
    IPointTaskRepository {
    private val logTag = PointTaskRepository::class.java.simpleName
    internal val etMember: Lazy<IEtMemberX> = inject()
    internal val memberPointTaskModel: Lazy<IMemberPointTaskModel> = inject()
    private val pointTaskApiModel: Lazy<IPointTaskApiModel> = inject(
        parameters = { parametersOf(logTag) }
    )

    private val memberXPointApiModel: Lazy<IMemberXPointApiModel> = inject(
        parameters = { parametersOf(logTag) }
    )

    /**
     * False while a memberTasks chain runs and true once it ends; callers can only read it,
     * through isMemberTasksIdle.
     */
    internal val memberTasksIdle: SingleLiveData<Boolean> = SingleLiveData<Boolean>()

    override fun isMemberTasksIdle(): LiveData<Boolean> = memberTasksIdle
    override val taskExpired: SingleCallLiveData = SingleCallLiveData()
    override var etMallHistoryUrl: String = ""
    override var etMallUrlPrefix: String = ""

    // -- Member tasks logic handling --
    @get:MainThread
    override val tasks: Single<List<MemberTaskBean>>
        get() {
        // One in-flight request is shared by all subscribers; the cache is dropped once it finishes.
        return cachedTasks ?: pointTaskApiModel.value.getTasks()
            .async()
            .doOnSuccess { response ->
                etMallHistoryUrl = response.etMallHistoryUrl
                etMallUrlPrefix = response.etMallPrefix
            }
            .map { response ->
                getMemberPointTaskModel().activate = response.activate
                // The model is updated before the list is read, so the emitted list is what the
                // model holds after setPointTasks, with an expiry that DateTimeManager derives
                // from response.expireTime.
                getMemberPointTaskModel().setPointTasks(
                    response.infoList,
                    DateTimeManager.convertHourTimeToFutureDate(response.expireTime, 3, 0)
                )
                cacheTasks
            }
            .onErrorResumeNext { error: Throwable ->
                val cached = cacheTasks
                // A failed request falls back to tasks already in the model: with 5 stored tasks
                // the Single emits those 5, and with none it fails with the original error.
                if (cached.isEmpty()) Single.error(error) else Single.just(cached)
            }
            .doOnError { error -> Log.w(logTag, "getTasks() failed", error) }
            .doFinally { cachedTasks = null }
            .toObservable()
            .publish()
            .autoConnect()
            .single(Collections.emptyList<MemberTaskBean>())
            .also { cachedTasks = it }
    }

    internal var cachedTasks: Single<List<MemberTaskBean>>? = null
    internal var tasksSubscription: Disposable? = null

    /**
     * Reads the model directly, so it reflects the last successful load and is left as it was
     * after a failed one.
     */
    override val cacheTasks: List<MemberTaskBean>
        get() = getMemberPointTaskModel().tasks

    override val taskActivate: Boolean
        get() {
        return getMemberPointTaskModel().activate
    }

    private fun getMemberPointTaskModel(): IMemberPointTaskModel {
        return memberPointTaskModel.value
    }
    // -- END Member tasks logic handling --

    // -- Member points logic handling --
    override val dailyLoginReward: Flow<MemberXDailyRewardBean>
        get() {
        return memberXPointApiModel.value.postDailyLoginReward()
    }

    @get:MainThread
    override val memberTasks: Single<List<MemberTaskBean>>
        get() {
        // The flag is set when the getter is read, before any subscription, and LiveData values
        // set this way belong on the main thread.
        memberTasksIdle.value = false
        // Rewarded tasks load after the member tasks and their list is dropped, so only the member
        // tasks are emitted, but a rewarded-task failure fails the whole chain.
        return tasks
            .flatMap { tasks -> rewardedTasks.map { tasks } }
            .doFinally { memberTasksIdle.value = true }
    }

    /**
     * Only acts when the flag is already true; a false or unset value is left untouched.
     */
    override fun getMemberTasksState() {
        // Re-emits the idle state so observers get notified again.
        if (true == memberTasksIdle.value) memberTasksIdle.value = true
    }

    internal var cachedRewardedTasks: Single<List<RewardedTaskBean>>? = null

    /**
     * Unlike tasks, failures here have no cached fallback and reach the subscriber after being
     * logged.
     */
    @get:MainThread
    override val rewardedTasks: Single<List<RewardedTaskBean>>
        get() {
        // One in-flight request is shared by all subscribers; the cache is dropped once it finishes.
        return cachedRewardedTasks ?: memberXPointApiModel.value.getUserTaskList()
            .async()
            .doOnSuccess { Log.d(logTag, "getRewardedTasks() succeeded") }
            .map { response -> response.rewardedTaskList }
            .onErrorResumeNext { error: Throwable -> Single.error(error) }
            .doOnError { error -> Log.w(logTag, "getRewardedTasks() failed", error) }
            .doFinally { cachedRewardedTasks = null }
            .toObservable()
            .publish()
            .autoConnect()
            .single(Collections.emptyList<RewardedTaskBean>())
            .also { cachedRewardedTasks = it }
    }

    /**
     * Only the task's id is sent to the points API.
     */
    override fun getRewardPoint(taskInfo: PointTaskInfoBean): Single<PointRewardBean> {
        return memberXPointApiModel.value.getRewardPoint(taskInfo.id)
    }

    override fun getMultipleRewardsPoint(taskList: List<PointTaskInfoBean>): Single<List<PointRewardBean>> {
        return memberXPointApiModel.value.getMultipleRewardsPoint(taskList)
    }
    // -- END Member points logic handling --
}
