package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.RewardRecordBean

interface ITaskXModel {
    /**
     * Every member suspends, so callers need a coroutine.
     */
    suspend fun logout()

    suspend fun setDailyLoginRewardRecord(reward: Int, signInDays: Int)

    suspend fun getDailyLoginRewardRecord(): RewardRecordBean?

    suspend fun markDailyLoginRewardRecordAsShown(expireDate: Long)
}
