/*
 * Holds one member task with its reward time, and orders tasks newest-rewarded first, then by
 * higher pointTaskInfo.sort.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 會員任務
 */
@Parcelize
data class MemberTaskBean(
        /**
         * 任務詳細資料
         */
        val pointTaskInfo: PointTaskInfoBean,
        /**
         * 任務狀態。3：已完成。-2：未註冊電商。
         */
        var state: Int,
        /**
         * 該任務領取點數時間
         */
        var rewardedTime: Long

) : Parcelable, Comparable<MemberTaskBean> {

    /**
     * 按照 點數領取時間(由新到舊), 排序(由大到小) 排列
     */
    override fun compareTo(other: MemberTaskBean): Int {
        val otherRewardedTime = other.rewardedTime
        val thisRewardedTime = this.rewardedTime
        // A larger rewardedTime sorts first: this at 5 and other at 3 returns -1, so this comes
        // first.
        return if (otherRewardedTime > thisRewardedTime) {
            1
        } else if (otherRewardedTime < thisRewardedTime) {
            -1
        } else {
            // On equal times, the higher sort comes first: this.sort 4 and other.sort 2 gives -2,
            // so this comes first.
            other.pointTaskInfo.sort - this.pointTaskInfo.sort
        }
    }
}
