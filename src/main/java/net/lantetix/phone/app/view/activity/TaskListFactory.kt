/*
 * Lazily produces one of four TaskListActivity dependencies, chosen by kind: Koin parameters, a
 * HitPvApiModel, an inflated view binding or a larger parameter set.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.databinding.ActivityTaskListBinding
import org.koin.core.parameter.parametersOf

/**
 * Provides the Koin parameters, the [HitPvApiModel] and the
 * [ActivityTaskListBinding] of [TaskListActivity].
 */
class TaskListFactory(
    private val activity: TaskListActivity,
    private val kind: Int,
) : Function0<Any?> {

    /**
     * Any kind above 2 yields four parameters in the order application, one-time list, daily list,
     * monitor.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> parametersOf(activity.tag)
        1 -> HitPvApiModel(activity.tag)
        2 -> ActivityTaskListBinding.inflate(activity.getLayoutInflater())
        else -> parametersOf(
            activity.getApplication(),
            activity.entryArgs.oneTimeTasklist,
            activity.entryArgs.dailyTasklist,
            activity.taskMonitor,
        )
    }
}
