/*
 * Serves as one callback for the point-task Rx chains, with mode choosing the action: store
 * rewarded or point-task lists in memberPointTaskModel, clear the activate flag, log timer errors,
 * or build a Single. Mode 2 puts more handlers into the chain it returns, with mode 7 as a map
 * step and ExpiringTasksAction as the finalizer.
 */
package app.functions

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.PointTaskListBean
import net.lantetix.phone.app.model.data.bean.RewardedTaskListBean
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.utils.DateTimeUtils

/**
 * 點數任務相關的回呼，依 mode 決定行為
 */
internal class PointTaskHandler(
    private val repository: PointTaskRepository,
    private val mode: Int
) : (Any?) -> Any? {

    /**
     * p1 is cast to the type each mode expects: RewardedTaskListBean for 0, PointTaskListBean for
     * 3, and Throwable for 6 and 8. A mismatched argument throws ClassCastException. Every mode
     * except 2, 4 and 7 returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Any mode outside 0 to 8, such as the 9 that PointTaskSupplier passes on success, takes
        // the else branch and fires taskExpired.
        when (mode) {
            0 -> {
                val rewardedTaskListBean = p1 as RewardedTaskListBean
                repository.memberPointTaskModel.value.setRewardedTasks(rewardedTaskListBean.rewardedTaskList)
            }
            1 -> repository.memberPointTaskModel.value.activate = false
            2 -> {
                // When activate is true, tasks are fetched again and mapped to the model's stored
                // tasks; otherwise the cached tasks are wrapped directly. In both cases
                // ExpiringTasksAction runs when the Single ends, with mode 3 or mode 4.
                return if (repository.memberPointTaskModel.value.activate) {
                    repository.rewardedTasks
                        .map(PointTaskHandler(repository, 7))
                        .doFinally(ExpiringTasksAction(repository, 3))
                } else {
                    Single.just(repository.memberPointTaskModel.value.tasks)
                        .doFinally(ExpiringTasksAction(repository, 4))
                }
            }
            3 -> {
                val pointTaskListBean = p1 as PointTaskListBean
                repository.memberPointTaskModel.value.activate = pointTaskListBean.activate
                repository.etMallHistoryUrl = pointTaskListBean.etMallHistoryUrl
                repository.etMallUrlPrefix = pointTaskListBean.etMallPrefix
                // expireTime is parsed with 3 and 0 as extra arguments. The hour and minute it
                // yields give the next expiry time in milliseconds, which is stored along with the
                // task list.
                val hourTimeBean = DateTimeUtils.parseHourTime(pointTaskListBean.expireTime, 3, 0)
                val expiredTimeMillis = DateTimeUtils.getNextExpiredTime(hourTimeBean.hour, hourTimeBean.minute)
                repository.memberPointTaskModel.value.setPointTasks(pointTaskListBean.infoList, expiredTimeMillis, hourTimeBean)
            }
            4 -> return repository.memberPointTaskModel.value.tasks
            5 -> repository.memberPointTaskModel.value.activate = false
            6 -> repository.etLog.w("[setExpiringTasksTimer][Timer] error: ${p1 as Throwable}")
            7 -> return repository.memberPointTaskModel.value.tasks
            8 -> repository.etLog.w("[setExpiringTasksTimer][getMemberTasks] error: ${p1 as Throwable}")
            else -> repository.taskExpired.call()
        }
        return Unit
    }
}
