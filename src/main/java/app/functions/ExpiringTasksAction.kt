/*
 * Runs one of several actions on the shared state of a PointTaskRepository, chosen by caseIndex.
 * Indexes 0 and 2 drop the cached rewarded and cached task lists, and 3 and every other index mark
 * member tasks idle. Index 1 checks the stored expiry time: if it is still ahead, a one-shot timer
 * is scheduled, and if it has passed, the expired tasks are cleared at once.
 */
package app.functions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.utils.DateTimeUtils
import java.util.concurrent.TimeUnit

internal class ExpiringTasksAction(
    private val repository: PointTaskRepository,
    private val caseIndex: Int
) : Action {
    override fun run() {
        when (caseIndex) {
            0 -> {
                repository.cachedRewardedTasks = null
            }
            1 -> {
                val expiredTime = repository.memberPointTaskModel.value.tasksExpiredTime
                // Milliseconds left until expiry. For example, an expiry at 10,000 with the clock
                // at 7,500 gives a 2,500 ms delay, while an expiry at or before now gives zero or
                // less and takes the else branch.
                val interval = expiredTime - DateTimeUtils.getCurrentTimeInMillis()
                if (interval > 0) {
                    repository.etLog.d("[setExpiringTasksTimer] delay: $interval")
                    // Dispose of any earlier timer first, so that only one expiry timer is ever
                    // pending in tasksSubscription and a stale one cannot also fire.
                    repository.tasksSubscription?.dispose()
                    // The timer emits once after the delay and completes. Its callbacks run on the
                    // Android main thread: completion goes to PointTaskSupplier case 4 and errors
                    // go to PointTaskHandler case 6.
                    repository.tasksSubscription = Observable.timer(
                        interval,
                        TimeUnit.MILLISECONDS
                    ).observeOn(
                        AndroidSchedulers.mainThread()
                    ).subscribeBy(
                        onError = PointTaskHandler(repository, 6) as (Throwable) -> Unit,
                        onComplete = PointTaskSupplier(repository, 4) as () -> Unit
                    )
                } else {
                    repository.etLog.d("[checkExpiringTasks] tasks already expired! Clear expired tasks.")
                    repository.memberPointTaskModel.value.clearExpiredTasks()
                    repository.taskExpired.call()
                }
            }
            2 -> {
                repository.cachedTasks = null
            }
            3 -> {
                repository.memberTasksIdle.setValue(true)
            }
            else -> {
                repository.memberTasksIdle.setValue(true)
            }
        }
    }
}
