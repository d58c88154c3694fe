/*
 * Fixed set of task header states, each setting the title string and icon drawable a header shows.
 * Only DailyTaskProgress carries data, the gained and total points, and as a data class it
 * compares by those values, while the other states are singletons.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.lantetix.phone.R

sealed class TaskHeaderState(
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int
) {

    data object Locked : TaskHeaderState(
        R.string.member_center_task_lock,
        R.drawable.main_ic_task_header_state_lock
    )

    data object NewTask : TaskHeaderState(
        R.string.member_center_new_task,
        R.drawable.main_ic_task_header_state_newble
    )

    data class DailyTaskProgress(val gainedPoints: Int, val totalPoints: Int) : TaskHeaderState(
        R.string.member_center_finish_daily_task_will_get_reward,
        R.drawable.main_ic_task_header_state_progressing
    )

    data object DailyTaskDone : TaskHeaderState(
        R.string.member_center_all_task_done,
        R.drawable.main_ic_task_header_state_completed
    )
}
