package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardRecordBean

interface ITaskXModel {
    /**
     * Every member but [markTaskAsCompleted] suspends, so callers need a coroutine.
     */
    suspend fun logout()

    /**
     * 任務獎勵領取成功後，將該任務記為已完成
     *
     * @param taskIndex task index (server side)
     * @param task 任務 info
     */
    fun markTaskAsCompleted(taskIndex: Int, task: PointTaskInfoBean)

    suspend fun setDailyLoginRewardRecord(reward: Int, signInDays: Int)

    suspend fun getDailyLoginRewardRecord(): RewardRecordBean?

    suspend fun markDailyLoginRewardRecordAsShown(expireDate: Long)

    /**
     * Called after a login that holds a session: the member's task campaign starts.
     */
    fun confirmToStartCompetition()
}
