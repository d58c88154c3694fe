/*
 * Keeps per-group progress for countable point tasks and formats point and nickname text for
 * display. constructCountableTaskMap rebuilds the shared taskStatesGroups map from server task
 * info. processNextAvailableTask then moves one pending task to in processing, and finishGroupTask
 * marks a task completed, while the Map extension properties read that progress back. The map must
 * be built first, because the other calls return null or do nothing for a group it lacks.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.common.etprovider.EtProvider

object EtPointUtils {
    // task states: 0 = pending, 1 = in processing, 2 = completed
    val taskStatesGroups: HashMap<Int, HashMap<Int, Int>> = HashMap()

    // 建立 countable task 的 map
    fun constructCountableTaskMap(pointTasks: List<PointTaskInfoBean>) {
        // Each rebuild discards all previous states, so progress recorded before this call is
        // lost.
        taskStatesGroups.clear()
        val countTasks = pointTasks.filter {
            isGroupTypeTask(it.type)
        }
        countTasks.groupBy { it.groupId }
            .forEach { (groupId, taskInfoBeans) ->
                taskStatesGroups[groupId] = hashMapOf<Int, Int>().apply {
                    // Task ids that do not parse as Int are dropped; for ids "5", "x" and "7" in
                    // one group the result is {5=0, 7=0}.
                    taskInfoBeans
                            .mapNotNull { task -> task.id.toIntOrNull() }
                            .forEach { taskId -> put(taskId, 0) }
                }
            }
    }

    // 依據隨機獎勵的組別來過濾出對應的task id
    fun getTaskStatesByGroupId(groupId: Int): HashMap<Int, Int>? = taskStatesGroups[groupId]

    // 寵物會員任務：task index -> server task id
    val PET_ID_MAP: Map<Int, String> = mapOf(
        1 to "1",
        2 to "2",
    )

    // 寵物會員任務 id 轉 task index, 找不到時回傳 -1
    fun petTaskIdToIndex(taskId: String): Int =
        PET_ID_MAP.entries.firstOrNull { it.value == taskId }?.key ?: -1

    // 寵物會員任務 index 轉 server task id
    fun petTaskIndexToId(taskIndex: Int): String? = PET_ID_MAP[taskIndex]

    // 指定是否為計次任務
    fun isGroupTypeTask(type: Int) = type == 1

    /**
     * An empty state map counts as completed, since all is true when there are no entries.
     */
    val Map<Int, Int>.isTaskGroupCompleted: Boolean
        get() = all { it.value == 2 }

    // 取得已經完成的task數量
    val Map<Int, Int>.completedCount: Int
        get() = count { it.value == 2 }

    // 取得正在執行的task任務
    val Map<Int, Int>.inProcessingTasks: List<Int>
        get() = filterValues { it == 1 }.keys.toList()

    // 完成task任務
    fun finishGroupTask(groupId: Int, taskIndex: Int) {
        // A missing group is ignored, and an index not yet in the group is added with state 2.
        getTaskStatesByGroupId(groupId)?.run {
            put(taskIndex, 2)
        }
    }

    // 針對task進入排隊，並回傳對應的task id
    fun processNextAvailableTask(groupId: Int): Int? {
        return when (groupId) {
            // Only groups 111 and 121 hand out tasks; any other id returns null without touching
            // the map.
            111, 121 -> {
                getTaskStatesByGroupId(groupId)?.run {
                    // Picks the first pending entry in the HashMap's iteration order, marks it 1
                    // and returns its id, or returns null when nothing is pending.
                    firstNotNullOfOrNull { (taskId, state) ->
                        if (state == 0) taskId else null
                    }?.also {
                        put(it, 1)
                    }
                }
            }
            else -> {
                null
            }

        }
    }

    fun toGroupSeparatorTextWithSigned(
        targetPoints: Int,
        isPositive: Boolean,
    ): String {
        // A negative target flips the requested sign; for example -1500 with isPositive true gives
        // sign "-" and number 1500.
        val sign = if (targetPoints >= 0) {
            if (isPositive) "+" else "-"
        } else {
            if (isPositive) "-" else "+"
        }
        val number = targetPoints * (if (targetPoints >= 0) 1 else -1)
        return sign + StringFormatUtil.toNumberFormatWithThousandSeparator(number)
    }

    fun toGroupSeparatorText(point: Int?): String {
        return point?.let { StringFormatUtil.toNumberFormatWithThousandSeparator(it) } ?: "0"
    }

    fun getPointIconResId(): Int = R.drawable.main_ic_etmall_coin

    fun getDisplayMemberNickname(
        oriNickname: String,
        userId: String,
    ): String {
        // Only a nickname equal to the MemberUtils default for this user is passed through the
        // member_default_nickname resource; any other nickname is returned as is.
        return if (oriNickname == MemberUtils.defaultNickname(userId)) {
            EtProvider.stringRes.toStringWithArgs(R.string.member_default_nickname, oriNickname)
        } else {
            oriNickname
        }
    }
}
