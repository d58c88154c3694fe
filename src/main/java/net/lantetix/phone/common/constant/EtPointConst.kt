/*
 * Codes for the point system's redeem items, task types and states, task group ids and group
 * progress. It also holds a list of the one-time group ids that are accepted as supported.
 */
package net.lantetix.phone.common.constant

internal object EtPointConst {

    /**
     * Redeem item state
     */
    const val REDEEM_ITEM_UNUSED = 0
    const val REDEEM_ITEM_USED = 1

    /**
     * Redeem item state
     */
    const val REDEEM_STATE_NORMAL = 1

    /**
     * Task type
     */
    const val TASK_TYPE_ONETIME = 0
    const val TASK_TYPE_DAILY = 1

    /**
     * Task state
     */
    const val TASK_STATE_UNKNOWN = -1
    const val TASK_STATE_LOCK = -2
    const val TASK_STATE_IN_PROGRESS = 0
    const val TASK_STATE_COMPLETED = 1        // 已達成，等待領獎
    const val TASK_STATE_REWARDED = 2         // 已達成且領獎完成
    const val TASK_STATE_NOTIFIED = 3         // 已通知未確認(點數領取進度feed卡片)

    /**
     * Progress runs from 0 to 100 percent, while a single task counts as 1 when done.
     */
    const val TASK_PROGRESS_PERCENT_COMPLETED = 100
    const val TASK_PROGRESS_PERCENT_INIT = 0
    const val SINGLE_TASK_PROGRESS_COMPLETED = 1

    const val TASK_GROUP_ID_NONE = 0
    const val TASK_GROUP_ID_READ_NEWS = 121
    const val TASK_GROUP_ID_SHARING = 111

    // NOTE: should be sync with supportedOneTimeTaskGroupIds
    const val TASK_GROUP_ID_PHONE_VERIFICATION = 1005
    const val TASK_GROUP_ID_PROFILE = 1006
    const val TASK_GROUP_ID_CONTACT = 1007
    const val TASK_GROUP_ID_BIND_ETMALL = 1010
    /**
     * Also includes TASK_GROUP_ID_NONE (0), so a task with no group passes a membership check. The
     * sharing and read-news groups (111 and 121) are absent, so they do not pass.
     */
    @Suppress("KotlinConstantConditions")
    val supportedOneTimeTaskGroupIds = listOf(
        TASK_GROUP_ID_NONE,
        TASK_GROUP_ID_PHONE_VERIFICATION,
        TASK_GROUP_ID_PROFILE,
        TASK_GROUP_ID_CONTACT,
        TASK_GROUP_ID_BIND_ETMALL
    )

    const val TASK_INDEX_DAILY_LOGIN = 200
    /**
     * Shares the value 1010 with the matching group id above.
     */
    const val TASK_INDEX_BIND_ETMALL = 1010
    const val TASK_INDEX_UNKNOWN = -1

    /**
     * Group task state
     */
    const val GROUP_TASK_IDLE = 0       // 未開始
    const val GROUP_TASK_PROCESSING = 1 // 進行中
    const val GROUP_TASK_FINISHED = 2   // 已完成

    const val MAX_DISPLAY_TASKS = 2
    const val TASK_EMPTY_COUNT = 0

}
