/*
 * Coordinates member point tasks, fans tasks and a daily login reward record kept in preferences.
 * The record is written with an expiry time, read back as null once that time has passed, and
 * marked shown only when the caller's expiry is not older than the stored one. logout clears all
 * three stores in turn.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.repository.models.IFansTaskModel
import net.lantetix.phone.app.model.repository.models.IMemberPointTaskModel
import net.lantetix.phone.app.model.repository.models.ITaskXModel
import net.lantetix.phone.common.etprovider.preference.interfaces.IRewardPrefRepository
import net.lantetix.phone.utils.DateTimeUtils
import org.koin.core.annotation.Factory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * TaskX（會員任務系統＋每日登入任務）資料邏輯
 */
@Factory(binds = [ITaskXModel::class])
class TaskXModel : ITaskXModel, KoinComponent {

    private val tag: String = "TaskXModel"

    /**
     * All three dependencies are resolved lazily by Koin on first use.
     */
    private val rewardPrefRepository by inject<IRewardPrefRepository>()
    private val memberPointTaskModel by inject<IMemberPointTaskModel>()
    private val fansTaskModel by inject<IFansTaskModel>()

    override suspend fun logout() {
        memberPointTaskModel.logout()
        fansTaskModel.logout()
        rewardPrefRepository.clearDailyLoginRewardRecord()
    }

    /**
     * A task below state 1 becomes completed (1). Rewarded or notified states (2, 3) are left
     * as they are, so that taskMonitor.setTaskRewarded still records the reward and notifies.
     */
    override fun markTaskAsCompleted(taskIndex: Int, task: PointTaskInfoBean) {
        val tid = taskIndex.toString()
        if (memberPointTaskModel.getTaskState(tid) < 1) {
            memberPointTaskModel.setTaskState(tid, 1)
        }
    }

    override fun confirmToStartCompetition() {
        // Nothing in this class sets the flag back to false.
        memberPointTaskModel.activate = true
    }

    override suspend fun setDailyLoginRewardRecord(reward: Int, signInDays: Int) {
        // A tasksExpiredTime of 0 or below means no expiry is known, so tomorrow's time from
        // DateTimeUtils is used instead.
        val expireTime = memberPointTaskModel.tasksExpiredTime.takeIf { it > 0 }
            ?: DateTimeUtils.getTomorrowTimeInMillis(true)
        // The fourth argument, false, is the value the new record is written with.
        RewardRecordBean(reward, signInDays, expireTime, false)
            .also { rewardPrefRepository.writeDailyLoginRewardRecord(it) }
    }

    override suspend fun getDailyLoginRewardRecord(): RewardRecordBean? = rewardPrefRepository
        .readDailyLoginRewardRecord()
        ?.let {
            val now = DateTimeUtils.getCurrentTimeInMillis()
            // The expiry is exclusive: with expireDate 1000, a check at now 1000 already yields
            // null.
            if (it.expireDate <= now) null else it
        }

    override suspend fun markDailyLoginRewardRecordAsShown(expireDate: Long) {
        val record = rewardPrefRepository.readDailyLoginRewardRecord()
        // a newer record than the given expire date is left untouched
        if ((record == null) || (expireDate >= record.expireDate)) {
            rewardPrefRepository.markDailyLoginRewardRecordAsShown()
        }
    }
}
