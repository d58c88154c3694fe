/*
 * Supplies point-task values lazily, chosen by mode: rewarded tasks, stored tasks, Koin parameters
 * built from the log tag, or, for any other mode, a refresh step. The refresh clears expired tasks
 * and reloads member tasks asynchronously. It sends errors to PointTaskHandler mode 8 and success
 * to mode 9, which fires taskExpired.
 */
package app.functions

import io.reactivex.rxkotlin.subscribeBy
import net.lantetix.phone.app.model.repository.repositories.impl.PointTaskRepository
import net.lantetix.phone.kotlin.extension.async
import org.koin.core.parameter.parametersOf

/**
 * 點數任務相關的提供者，依 mode 決定回傳內容
 */
internal class PointTaskSupplier(
    private val repository: PointTaskRepository,
    private val mode: Int
) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (mode) {
        0 -> repository.memberPointTaskModel.value.getRewardedTasks()
        1 -> parametersOf(repository.etLog.tag)
        2 -> parametersOf(repository.etLog.tag)
        3 -> repository.memberPointTaskModel.value.tasks
        else -> {
            // Only a logged-in member triggers the refresh; otherwise nothing happens and Unit is
            // returned.
            if (repository.etMember.value.isLogin()) {
                repository.etLog.d("[setExpiringTasksTimer] Clear expired tasks and refresh tasks.")
                repository.memberPointTaskModel.value.clearExpiredTasks()
                repository.memberTasks
                    .async()
                    .subscribeBy(
                        onError = PointTaskHandler(repository, 8) as (Throwable) -> Unit,
                        onSuccess = PointTaskHandler(repository, 9) as (Any) -> Unit
                    )
            }
            Unit
        }
    }
}
